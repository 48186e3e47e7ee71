package ru.pelraro.ui.webview

import android.os.Message
import javax.inject.Inject
import javax.inject.Singleton

/** Keeps the message of the last window a page opened until the screen of that window takes it. */
@Singleton
class MessageContainer @Inject constructor() {

    private var message: Message? = null

    fun putMessage(message: Message) {
        this.message = message
    }
}
