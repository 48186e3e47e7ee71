package ru.pelraro.util.shared_prefs

/**
 * Stores objects in the app's preferences.
 */
interface SharedPreferencesProvider
