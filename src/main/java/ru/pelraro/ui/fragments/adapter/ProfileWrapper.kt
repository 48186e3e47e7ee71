package ru.pelraro.ui.fragments.adapter

import ru.pelraro.data.entities.MailboxProfile

/**
 * One account of the account list, with what the list shows beside it.
 */
data class ProfileWrapper(
    val profile: MailboxProfile,
    val accountName: String?,
    val unreadCount: Int,
    val hasPinCode: Boolean,
    val isActive: Boolean,
    val isPushEnabled: Boolean,
    val folderId: String?,
)
