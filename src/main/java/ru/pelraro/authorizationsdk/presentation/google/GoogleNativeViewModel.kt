package ru.pelraro.authorizationsdk.presentation.google

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.assisted.AssistedFactory
import kotlinx.coroutines.CoroutineDispatcher
import ru.pelraro.authorizationsdk.di.viewmodel.CommonViewModelFactory
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.launchOn
import ru.pelraro.util.log.Logger
import ru.pelraro.authorizationsdk.presentation.google.analytics.GoogleNativeAnalyticEvents

class GoogleNativeViewModel(
    savedState: SavedStateHandle,
    private val dispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    logger: Logger,
    private val context: android.content.Context,
    private val resources: ru.pelraro.android_utils.wrapper.Resources,
    private val analytics: GoogleNativeAnalyticEvents,
) : ViewModel() {

    val params: Bundle? = savedState.get<Bundle>("PARAMS")
    val loginHint: String = params?.getString("LOGIN_HINT").orEmpty()
    val resultFlow = MutableEventFlow<GoogleNativeResult>(logger = logger.createLogger("GoogleNativeViewModel"))

    fun onAction() = send(GoogleNativeResult.Error("Google sign-in is not available").also { analytics.googleSignInError("unavailable") })

    fun onBackClick() = send(GoogleNativeResult.BackClick.also { analytics.googleAuthClosed() })

    private fun send(result: GoogleNativeResult) = launchOn(dispatcher) { resultFlow.emit(result) }

    @AssistedFactory
    interface Factory : CommonViewModelFactory<GoogleNativeViewModel>
}
