package ru.pelraro.utils.prefs

import android.content.SharedPreferences

/**
 * Edits the encrypted preferences; [prefs] is null when they could not be opened.
 */
class EncryptedSharedPreferencesEditor(val prefs: SharedPreferences?)
