package ru.pelraro.ui.addressbook.base

/**
 * When the address book's contacts were last seen.
 */
interface LastSeenManager
