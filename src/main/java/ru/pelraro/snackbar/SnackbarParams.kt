package ru.pelraro.snackbar

import android.view.View

/**
 * What a snackbar shows: its message and how it is aligned, how long, an action, a close button, an ad above the
 * message and who is told when it goes away.
 */
class SnackbarParams {
    enum class TextAlignment { START, CENTER }

    private var messageText = ""
    private var alignment = TextAlignment.START
    private var durationMs = 0
    private var indefinite = false
    private var actionLabel: String? = null
    private var actionListener: View.OnClickListener? = null
    private var closeButton = false
    private var dismissCallback: SnackbarAdapterCallback? = null
    private var ad: View? = null

    val message get() = messageText
    val textAlignment get() = alignment
    val duration get() = durationMs
    val isIndefinite get() = indefinite
    val actionText get() = actionLabel
    val action get() = actionListener
    val hasCloseButton get() = closeButton
    val callback get() = dismissCallback
    val adView get() = ad

    fun setMessage(message: String) = apply { messageText = message }

    fun message(message: String, textAlignment: TextAlignment) = apply {
        messageText = message
        alignment = textAlignment
    }

    fun setDuration(duration: Int) = apply { durationMs = duration }

    fun setIndefinite() = apply { indefinite = true }

    fun setAction(text: String, action: View.OnClickListener) = apply {
        actionLabel = text
        actionListener = action
    }

    fun setCloseButton() = apply { closeButton = true }

    fun setCallback(callback: SnackbarAdapterCallback) = apply { dismissCallback = callback }

    fun setAdView(view: View) = apply { ad = view }
}
