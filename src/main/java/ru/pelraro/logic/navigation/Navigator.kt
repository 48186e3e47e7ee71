package ru.pelraro.logic.navigation

import android.content.Context
import android.os.Bundle
import ru.pelraro.mailbox.cmd.ObservableFuture

/**
 * Opens the app's screens.
 */
interface Navigator {
    /** What opens [url], for a [PendingActionObserver] to run. */
    fun findPathFor(url: String): ObservableFuture<PendingAction>
}

/** Opens a url with the context of the screen that asked, and the [extras] that screen adds ("account_login", ...). */
fun interface PendingAction {
    fun run(context: Context, extras: Bundle)
}
