package ru.pelraro.ui.fragments.mailbox

import android.content.Context
import java.lang.ref.WeakReference

/**
 * Makes the detachables that keep a load's result from reaching a screen that is gone.
 */
interface TransitionDetachableFactory {

    /** Whether a result may still be delivered. */
    fun isAttached(): Boolean

    /** The mail screen's factory: results are delivered while its context is alive. */
    class MailViewFactory<T>(context: Context?) : TransitionDetachableFactory {
        private val context = WeakReference(context)

        override fun isAttached() = context.get() != null
    }
}
