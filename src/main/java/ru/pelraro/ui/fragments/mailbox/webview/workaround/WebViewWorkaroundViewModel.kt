/*
 * The view sets the login, then sends RequestReadRedirectUrl through the handler from
 * getEventHandler. The view model runs ReadRedirectUrlCommand on the located RequestArbiter and
 * observes it on the main thread. Each outcome becomes exactly one Effect on the effects flow: an
 * OK status carries the address, and any other status, a cancellation or an exception becomes
 * ShowError.
 */
package ru.pelraro.ui.fragments.mailbox.webview.workaround

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ru.pelraro.arbiter.RequestArbiter
import ru.pelraro.data.cmd.server.ReadRedirectUrlCommand
import ru.pelraro.mailbox.cmd.CommandStatus
import ru.pelraro.mailbox.cmd.ObservableFuture
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.utils.Locator
import ru.pelraro.mailbox.cmd.Schedulers

/**
 * A mail on a device without WebView: the server gives the address of the mail in the web mail, which opens in a
 * custom tab; a failure is told with its kind.
 */
class WebViewWorkaroundViewModel(application: Application) : AndroidViewModel(application) {

    private val effects = MutableEventFlow<Effect>()
    /**
     * Read only when a request is built, so setLogin must run before the event is sent; a null
     * login is passed to the command as it is.
     */
    private var login: String? = null

    fun setLogin(login: String?) {
        this.login = login
    }

    fun getEffects(): Flow<Effect> = effects

    fun getEventHandler(): (Event) -> Unit = { event ->
        when (event) {
            is Event.RequestReadRedirectUrl -> requestRedirectUrl(event)
        }
    }

    private fun requestRedirectUrl(event: Event.RequestReadRedirectUrl) {
        val context = getApplication<Application>()
        ReadRedirectUrlCommand(context, ReadRedirectUrlCommand.Params(login, event.mailId, event.folderId), null, false)
            .execute(Locator.locate(context, RequestArbiter::class.java))
            .observe(Schedulers.mainThread(), object : ObservableFuture.Observer<CommandStatus<*>> {
                // An OK status's data is cast to String. Any other status is named by its class's
                // simple name in lower case; a status class called NotFound, for example, gives
                // "notfound".
                override fun onDone(result: CommandStatus<*>) = emit(
                    if (result is CommandStatus.OK<*>) Effect.OpenMessageInCustomTabs(result.data as String)
                    else Effect.ShowError(result.javaClass.simpleName.lowercase())
                )

                override fun onCancelled() = emit(Effect.ShowError("cancelled"))

                override fun onError(e: Exception) = emit(Effect.ShowError("error"))
            })
    }

    private fun emit(effect: Effect) {
        // Launched in viewModelScope so that the suspending emit can be called from plain observer
        // callbacks. Once the view model is cleared, the scope is cancelled and no effect is
        // emitted.
        viewModelScope.launch { effects.emit(effect) }
    }

    sealed interface Event {
        data class RequestReadRedirectUrl(val mailId: String, val folderId: Long) : Event
    }

    sealed interface Effect {
        data class OpenMessageInCustomTabs(val url: String) : Effect
        data class ShowError(val errorType: String) : Effect
    }
}
