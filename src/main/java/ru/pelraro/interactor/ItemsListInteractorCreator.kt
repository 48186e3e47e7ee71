package ru.pelraro.interactor

import android.content.Context
import ru.pelraro.config.Configuration
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.logic.folders.interactor.FolderItemsInteractorImpl
import ru.pelraro.logic.folders.interactor.feature.FeatureFactoryImpl
import ru.pelraro.ui.fragments.InteractorAccessor
import ru.pelraro.util.push.NotificationHandler

/**
 * Makes the interactors of the mail lists, with what they share.
 */
class ItemsListInteractorCreator(
    private val context: Context,
    private val dataManager: CommonDataManager,
    private val configuration: Configuration,
    private val interactorAccessor: InteractorAccessor,
    private val notificationHandler: NotificationHandler,
) {
    /** The list of the mailbox context's folder, following the context's changes. */
    fun createFolderItemsInteractor() = FolderItemsInteractorImpl(
        true,
        FeatureFactoryImpl(dataManager, interactorAccessor, notificationHandler),
        dataManager,
        interactorAccessor,
        configuration,
    )
}
