package ru.pelraro.portal.features

/**
 * The mail feature that the portal offers to its other apps.
 */
interface MailFeature
