package ru.pelraro.ui.fragments.mailbox.plates.phishing

import android.app.Activity
import androidx.fragment.app.Fragment
import ru.pelraro.ui.fragments.mailbox.mailview.viewmodel.ActionViewModel

/**
 * The phishing warning of a read mail, told whether the mail is on screen.
 */
class PhishingSection(private val activity: Activity, private val fragment: Fragment, private val viewModel: ActionViewModel<Boolean>) {

    fun onVisibilityChanged(visible: Boolean) = viewModel.eventHandler(visible)

    fun reset() = viewModel.eventHandler(false)
}
