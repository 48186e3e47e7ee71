package ru.pelraro.logic.navigation

import android.content.Intent
import ru.pelraro.mailbox.cmd.ObservableFuture

/**
 * Opens the app's screens.
 */
interface Navigator {
    /** The screen that opens [url], for a [PendingActionObserver] to start. */
    fun findPathFor(url: String): ObservableFuture<Intent>
}
