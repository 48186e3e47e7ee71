package ru.pelraro.logic.gotoaction

/**
 * Handles the go-to actions of the mails list.
 */
interface GoToActionInMailsListHandler
