package ru.pelraro.snackbar

import android.view.View

/**
 * What a snackbar shows: its message, how long, an action, a close button and who is told when it
 * goes away.
 */
class SnackbarParams {
    private var messageText = ""
    private var durationMs = 0
    private var indefinite = false
    private var actionLabel: String? = null
    private var actionListener: View.OnClickListener? = null
    private var closeButton = false
    private var dismissCallback: SnackbarAdapterCallback? = null

    val message get() = messageText
    val duration get() = durationMs
    val isIndefinite get() = indefinite
    val actionText get() = actionLabel
    val action get() = actionListener
    val hasCloseButton get() = closeButton
    val callback get() = dismissCallback

    fun setMessage(message: String) = apply { messageText = message }

    fun setDuration(duration: Int) = apply { durationMs = duration }

    fun setIndefinite() = apply { indefinite = true }

    fun setAction(text: String, action: View.OnClickListener) = apply {
        actionLabel = text
        actionListener = action
    }

    fun setCloseButton() = apply { closeButton = true }

    fun setCallback(callback: SnackbarAdapterCallback) = apply { dismissCallback = callback }
}
