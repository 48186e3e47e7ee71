package ru.pelraro.portal.app.adapter.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import ru.pelraro.snackbar.SnackbarUpdater

/**
 * The portal's snackbars go to the screen on top: each screen registers its snackbar updater while it is shown,
 * until it is destroyed.
 */
class SnackbarHolder {

    var current: SnackbarUpdater? = null
        private set

    fun register(owner: LifecycleOwner, updater: SnackbarUpdater) {
        // A screen registers again on each resume: it is watched once.
        if (current === updater) return
        current = updater
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                if (current === updater) current = null
            }
        })
    }
}
