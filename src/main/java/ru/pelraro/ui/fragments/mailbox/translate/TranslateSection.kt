package ru.pelraro.ui.fragments.mailbox.translate

import android.view.View
import androidx.fragment.app.Fragment
import ru.pelraro.ui.fragments.mailbox.mailview.viewmodel.ActionViewModel

/**
 * The translation offer of a mail in another language.
 */
class TranslateSection(
    fragment: Fragment,
    view: View,
    listener: OnTranslateListener,
    snackbarHost: Any,
    viewModel: ActionViewModel<String>,
)
