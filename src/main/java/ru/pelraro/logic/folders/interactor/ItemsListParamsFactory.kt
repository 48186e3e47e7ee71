/*
 * Turns a mailbox context into FolderItemsParams for the same folder and login, with a null login
 * becoming an empty string and the metathread flag passed in two places.
 */
package ru.pelraro.logic.folders.interactor

import ru.pelraro.config.Configuration
import ru.pelraro.logic.content.FolderMatcher

/**
 * Makes the params of the list that a mailbox context shows.
 */
class ItemsListParamsFactory(private val configuration: Configuration) {

    fun create(contextInfo: MailboxContextInfo, isMetathread: Boolean): ItemsListParams {
        // Only the folder equal to FolderMatcher.SPAM counts as spam, and the last flag also needs
        // the secure viewer plate enabled in the configuration.
        val isSpam = contextInfo.folderId == FolderMatcher.SPAM
        return FolderItemsParams(
            contextInfo.folderId,
            contextInfo.login.orEmpty(),
            false,
            isMetathread,
            isMetathread,
            isSpam,
            isSpam && configuration.secureViewerConfig.isPlateEnabled,
        )
    }
}
