package ru.pelraro.logic.content

/**
 * A file attached to a letter being written: its size in bytes, its name and where it is read from.
 */
open class MailAttacheEntry(val size: Long, val name: String, val path: String) : java.io.Serializable
