/*
 * Starts the new external sign-in with a fallback and exposes observable state.
 */
package ru.pelraro.auth.xmail

import android.content.Context
import kotlinx.coroutines.flow.StateFlow

interface NewExternalAuthInteractor {

    val state: StateFlow<*>

    fun startNewExternalAuth(context: Context, login: String?, fallback: () -> Unit)
}
