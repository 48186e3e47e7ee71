/*
 * Thin Hilt ViewModel that re-exposes the interactor's state and passes startAuth's context, login
 * and fallback unchanged to startNewExternalAuth.
 */
package ru.pelraro.auth.xmail

import android.content.Context
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class NewExternalAuthViewModel @Inject constructor(
    private val interactor: NewExternalAuthInteractor,
) : ViewModel() {

    val state: StateFlow<*> = interactor.state

    fun startAuth(
        context: Context,
        login: String?,
        fallback: () -> Unit,
    ) {
        interactor.startNewExternalAuth(context, login, fallback)
    }
}
