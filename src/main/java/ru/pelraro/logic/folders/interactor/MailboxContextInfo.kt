package ru.pelraro.logic.folders.interactor

/**
 * What a mail list follows of the mailbox context: the account, the open folder and the account's transport type.
 */
data class MailboxContextInfo(val login: String?, val folderId: Long, val type: String)
