package ru.pelraro.calleridentification

/**
 * Identifies the callers of incoming phone calls from the mail contacts.
 */
interface CallerIdentification
