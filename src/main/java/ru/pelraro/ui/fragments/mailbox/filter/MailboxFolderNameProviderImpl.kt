package ru.pelraro.ui.fragments.mailbox.filter

import android.content.Context

/**
 * Names the mailbox's folders in the app [context]'s language.
 */
class MailboxFolderNameProviderImpl(private val context: Context)
