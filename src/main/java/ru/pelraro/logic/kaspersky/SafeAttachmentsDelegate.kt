package ru.pelraro.logic.kaspersky

/**
 * The attachments that the antivirus counts as safe: those with one of [safeExtensions].
 */
class SafeAttachmentsDelegate(private val safeExtensions: List<String>)
