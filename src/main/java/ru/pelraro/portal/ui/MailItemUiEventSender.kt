package ru.pelraro.portal.ui

/**
 * Sends the mail list's item events to the portal's other apps.
 */
interface MailItemUiEventSender
