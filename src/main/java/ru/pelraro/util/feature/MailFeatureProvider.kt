package ru.pelraro.util.feature

/**
 * Tells which mail features the account has.
 */
interface MailFeatureProvider
