package ru.pelraro.portal.kit.search

import android.content.Context

/**
 * Opens the address book from the portal's search, in the app [context].
 */
class ContactsNavigatorImpl(private val context: Context)
