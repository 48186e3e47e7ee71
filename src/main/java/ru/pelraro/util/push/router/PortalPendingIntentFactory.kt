package ru.pelraro.util.push.router

import android.content.Context

/**
 * Makes the pending intents that open a portal deeplink from a notification, in the app [context].
 */
class PortalPendingIntentFactory(private val context: Context)
