package ru.pelraro.logic.content

/**
 * A file from the user's cloud attached to a letter, named by its cloud id.
 */
class MailAttachEntryMiniCloud(size: Long, name: String, path: String, val cloudId: String?) :
    MailAttacheEntry(size, name, path)
