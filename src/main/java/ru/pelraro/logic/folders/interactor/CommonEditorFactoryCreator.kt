package ru.pelraro.logic.folders.interactor

/**
 * Handed to the items-actions feature for the editors of the list's mails.
 */
class CommonEditorFactoryCreator
