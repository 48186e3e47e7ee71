package ru.pelraro.auth

/**
 * Reports whether newly registered users come back.
 */
interface RegistrationRetentionAnalyticsHandler
