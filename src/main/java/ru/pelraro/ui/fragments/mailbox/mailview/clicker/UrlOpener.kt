package ru.pelraro.ui.fragments.mailbox.mailview.clicker

import ru.pelraro.config.Configuration
import ru.pelraro.data.entities.MailMessageContent
import ru.pelraro.logic.navigation.Navigator
import ru.pelraro.logic.navigation.PendingActionObserver
import ru.pelraro.mailbox.cmd.Schedulers
import ru.pelraro.ui.clicker.ClickerWarningSharedPreferencesStorageImpl
import ru.pelraro.ui.fragments.mailbox.AppendingQueryParamsProcessor
import ru.pelraro.ui.fragments.mailbox.FragmentWarningDialogController
import ru.pelraro.ui.fragments.mailbox.mailview.FragmentActionController

/**
 * Opens a link of a read mail: a link the clicker did not protect first gets the danger warning
 * (unless the clicker is off or the user chose not to be asked), the others open through the
 * navigator: the app's links in the app, the rest in the browser.
 */
class UrlOpener(
    private val configuration: Configuration,
    private val locationContext: AppendingQueryParamsProcessor.LocationContext,
    private val warningStorage: ClickerWarningSharedPreferencesStorageImpl,
    private val analytics: MailClickerAnalytics,
    private val actionController: FragmentActionController,
    private val navigator: Navigator,
    private val warningDialogController: FragmentWarningDialogController,
) {

    fun openLinkInClicker(content: MailMessageContent?, url: String, unprotected: Boolean) {
        val warn = unprotected && configuration.isClickerEnabled && !warningStorage.isDontAskChosen()
        analytics.onLinkOpened(warn)
        if (warn) {
            warningDialogController.showWarning(url)
        } else {
            open(url)
        }
    }

    private fun open(url: String) {
        val executor = actionController.executor() ?: return
        navigator.findPathFor(url).observe(Schedulers.mainThread(), PendingActionObserver(executor))
    }
}
