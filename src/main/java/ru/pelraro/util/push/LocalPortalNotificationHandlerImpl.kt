package ru.pelraro.util.push

import android.content.Context

/**
 * Shows the notifications that the portal's apps raise on the device itself, in the app [context].
 */
class LocalPortalNotificationHandlerImpl(private val context: Context)
