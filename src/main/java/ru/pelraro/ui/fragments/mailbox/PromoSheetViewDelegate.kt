package ru.pelraro.ui.fragments.mailbox

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import ru.pelraro.march.viewmodel.collectFlow
import ru.pelraro.util.log.Logger

/**
 * Shows the promo that the view model chooses as a sheet over the screen (its provider's title and
 * text), once, and tells the screen (to dismiss its tooltips) each time a promo is shown. The view
 * model works in two phases: once its checks passed, it is asked again, for the promo.
 */
class PromoSheetViewDelegate(
    private val activity: FragmentActivity,
    private val viewModel: PromoSheetViewModel,
    private val logger: Logger,
) {
    fun observe(onPromoEvent: () -> Unit) {
        activity.collectFlow(viewModel.state) { state ->
            if (state is PromoState.RequestsCheckedState) {
                viewModel.startPromoIfNeeded()
            } else if (state is PromoState.ShowPromoState) {
                onPromoEvent()
                logger.d("Promo sheet: ${state.provider}")
                viewModel.onPromoShown(state)
                AlertDialog.Builder(activity).setTitle(state.provider.title).setMessage(state.provider.text)
                    .setPositiveButton(android.R.string.ok, null).show()
            }
        }
        viewModel.startPromoIfNeeded()
    }
}
