/*
 * Holds the QR screen's result stream. Its one emitter, onBackClick, emits BackClick from the
 * block given to launchOn with the injected dispatcher.
 */
package ru.pelraro.authorizationsdk.presentation.qr

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineDispatcher
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.launchOn
import ru.pelraro.util.log.Logger

class QrAuthViewModel(private val dispatcher: CoroutineDispatcher, logger: Logger) : ViewModel() {

    val resultFlow = MutableEventFlow<QrAuthResult>(logger = logger.createLogger("QrAuthViewModel"))

    fun onBackClick() = launchOn(dispatcher) { resultFlow.emit(QrAuthResult.BackClick) }
}
