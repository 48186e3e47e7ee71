/*
 * Shows an error message once for each network loading failure found in the common model's state.
 */
package ru.pelraro.ui.fragments.mailbox.mailview.ui

import androidx.fragment.app.Fragment
import com.my.mail.R
import ru.pelraro.ui.fragments.InteractorAccessor
import ru.pelraro.ui.fragments.mailbox.mailview.MessageContentEvent
import ru.pelraro.ui.fragments.mailbox.mailview.viewmodel.CommonViewModel
import ru.pelraro.util.log.Logger
import ru.pelraro.util.reporter.AppReporter

/**
 * Tells the user that the mail could not be loaded.
 */
class MessageLoadErrorSection(
    fragment: Fragment,
    accessor: InteractorAccessor,
    viewModel: CommonViewModel,
    logger: Logger,
) {
    private var reported: MessageContentEvent? = null

    init {
        viewModel.state.observe(fragment.viewLifecycleOwner) { state ->
            val error = state.contentEvent as? MessageContentEvent.Error
            // The check compares identity. Later copies of the state keep the same Error object,
            // and LiveData replays it, so this instance reports an error only once. Non-network
            // errors are never shown here.
            if (error != null && error.isNetworkError && error !== reported) {
                reported = error
                logger.w("mail ${state.header?.mailMessageId} failed to load")
                AppReporter.from(fragment.requireContext()).builder().withMessage(R.string.unable_to_load_message).error().show()
            }
        }
    }
}
