package ru.pelraro.ui.fragments.mailbox.mailview.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ru.pelraro.march.viewmodel.MutableEventFlow

/**
 * The mails of a screen as they load: the first one that loaded is told once (FirstMailLoaded).
 */
class MailsLoadingViewModel : ViewModel() {

    private val effects = MutableEventFlow<Effect>()
    private var firstMailLoaded = false

    fun getEffects(): Flow<Effect> = effects

    fun onMailLoaded() {
        if (!firstMailLoaded) {
            firstMailLoaded = true
            viewModelScope.launch { effects.emit(Effect.FirstMailLoaded) }
        }
    }

    sealed interface Effect {
        object FirstMailLoaded : Effect
    }
}
