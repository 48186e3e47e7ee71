package ru.pelraro.logic.content

/**
 * Handed to an interactor to run its data-manager work under the host's access checks.
 */
interface InteractorAccessInvoker
