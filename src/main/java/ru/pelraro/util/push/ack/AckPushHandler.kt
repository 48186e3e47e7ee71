package ru.pelraro.util.push.ack

import android.content.Intent

/** Acknowledges to the server the push that opened a screen. */
interface AckPushHandler {
    fun handleAckPushIntent(intent: Intent?)
}
