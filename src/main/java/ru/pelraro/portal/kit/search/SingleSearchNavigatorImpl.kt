package ru.pelraro.portal.kit.search

import android.content.Context

/**
 * Opens the mail search from the portal's search, in the app [context].
 */
class SingleSearchNavigatorImpl(private val context: Context)
