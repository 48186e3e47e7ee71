/*
 * Implements the session event counter over the given SharedPreferences.
 */
package ru.pelraro.util.analytics.counter

import android.content.SharedPreferences

class SessionEventLoggerCounterImpl(private val prefs: SharedPreferences) : SessionEventLoggerCounter
