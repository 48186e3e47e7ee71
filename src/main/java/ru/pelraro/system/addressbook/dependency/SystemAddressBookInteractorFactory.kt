package ru.pelraro.system.addressbook.dependency

import android.content.Context

/**
 * Makes the interactors of the device's address book, for the app [context].
 */
class SystemAddressBookInteractorFactory(private val context: Context)
