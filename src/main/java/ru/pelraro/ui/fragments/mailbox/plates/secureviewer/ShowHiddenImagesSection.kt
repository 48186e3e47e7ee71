package ru.pelraro.ui.fragments.mailbox.plates.secureviewer

import androidx.fragment.app.Fragment
import ru.pelraro.ui.fragments.mailbox.mailview.viewmodel.ActionViewModel
import ru.pelraro.util.log.Logger

/**
 * The offer to show a mail's hidden images, told whether the mail is on screen.
 */
class ShowHiddenImagesSection(
    private val fragment: Fragment,
    private val plateViewOwner: Any,
    private val renderHost: Any,
    private val snackbarHost: Any,
    private val logger: Logger,
    private val viewModel: ActionViewModel<Boolean>,
) {
    fun onVisibilityChanged(visible: Boolean) = viewModel.eventHandler(visible)

    fun reset() = viewModel.eventHandler(false)
}
