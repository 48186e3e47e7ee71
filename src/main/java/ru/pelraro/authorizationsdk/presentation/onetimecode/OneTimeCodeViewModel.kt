package ru.pelraro.authorizationsdk.presentation.onetimecode

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.assisted.AssistedFactory
import kotlinx.coroutines.CoroutineDispatcher
import ru.pelraro.authorizationsdk.di.viewmodel.CommonViewModelFactory
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.launchOn
import ru.pelraro.util.log.Logger
import ru.pelraro.authorizationsdk.presentation.onetimecode.analytics.OneTimeCodeAnalyticEvents

class OneTimeCodeViewModel(
    savedState: SavedStateHandle,
    private val dispatcher: CoroutineDispatcher,
    logger: Logger,
    private val resources: ru.pelraro.android_utils.wrapper.Resources,
    private val analytics: OneTimeCodeAnalyticEvents,
) : ViewModel() {

    val params: Bundle? = savedState.get<Bundle>("PARAMS")
    val loginHint: String = params?.getString("LOGIN_HINT").orEmpty()
    val resultFlow = MutableEventFlow<OneTimeCodeResult>(logger = logger.createLogger("OneTimeCodeViewModel"))

    fun onAction() = send(OneTimeCodeResult.SwitchToPassword.also { analytics.oneTimeCodeSwitchToPass(loginHint) })

    fun onBackClick() = send(OneTimeCodeResult.BackClick)

    private fun send(result: OneTimeCodeResult) = launchOn(dispatcher) { resultFlow.emit(result) }

    @AssistedFactory
    interface Factory : CommonViewModelFactory<OneTimeCodeViewModel>
}
