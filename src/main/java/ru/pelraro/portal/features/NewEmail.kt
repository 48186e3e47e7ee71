package ru.pelraro.portal.features

/**
 * A letter to write: its recipients, body and subject as a link gave them.
 */
data class NewEmail(val to: List<String>, val body: String?, val subject: String?)
