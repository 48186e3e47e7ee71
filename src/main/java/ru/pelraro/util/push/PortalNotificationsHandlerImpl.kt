package ru.pelraro.util.push

import android.content.Context

/**
 * Shows the pushes of the portal's other apps, in the app [context].
 */
class PortalNotificationsHandlerImpl(private val context: Context)
