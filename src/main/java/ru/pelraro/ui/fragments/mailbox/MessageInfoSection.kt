package ru.pelraro.ui.fragments.mailbox

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ru.pelraro.ui.fragments.mailbox.mailview.viewmodel.MessageInfoViewModel
import ru.pelraro.util.log.Logger

/**
 * The mail's header: laid out again when a plate is added to it.
 */
class MessageInfoSection(
    fragment: Fragment,
    private val header: ViewGroup,
    viewModel: MessageInfoViewModel,
    private val infoProvider: ViewPagerInfoProvider,
    private val logger: Logger,
) {
    /** What the header asks the pager page that shows it. */
    interface ViewPagerInfoProvider {
        fun findViewSafely(id: Int): View?
        fun getFolderIdBoxed(): Long?
        fun onLabelsVisibilityChanged(hasLabels: Boolean)
    }

    init {
        viewModel.state.observe(fragment.viewLifecycleOwner) { action ->
            if (action.event != null && !action.handled) {
                action.handled = true
                header.requestLayout()
            }
        }
    }

    /** Only logged: a layout here would lay the pager out again, which tells its pages their visibility again. */
    fun onBecameVisible() {
        logger.d("header visible in folder ${infoProvider.getFolderIdBoxed()}")
    }
}
