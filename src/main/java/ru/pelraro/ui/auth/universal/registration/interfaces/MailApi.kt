package ru.pelraro.ui.auth.universal.registration.interfaces

/**
 * The mail API calls of the sign-up screens.
 */
interface MailApi
