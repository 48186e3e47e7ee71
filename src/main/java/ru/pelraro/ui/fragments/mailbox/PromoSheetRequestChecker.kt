package ru.pelraro.ui.fragments.mailbox

import kotlinx.coroutines.flow.MutableStateFlow
import ru.pelraro.data.cmd.server.RequestListenerManager
import ru.pelraro.logic.content.MailboxContext

/**
 * The first phase of the promo sheet: a promo is picked only for a signed-in account, so the checks pass once the
 * mailbox has a profile, and the state moves on to [PromoState.RequestsCheckedState].
 */
class PromoSheetRequestChecker(
    private val requestListenerManager: RequestListenerManager,
    private val state: MutableStateFlow<PromoState>,
    private val mailboxContext: MailboxContext,
) {
    fun startChecks() {
        if (mailboxContext.profile != null) {
            state.value = PromoState.RequestsCheckedState
        }
    }
}
