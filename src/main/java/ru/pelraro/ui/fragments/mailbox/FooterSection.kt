/*
 * Adds the configuration's footer view to the end of the mail container's first child, once, at
 * construction. It keeps the configuration for callers, and onContactAdded only sets a flag.
 */
package ru.pelraro.ui.fragments.mailbox

import android.app.Activity
import android.view.ViewGroup
import com.nobu_games.android.view.web.MailMessageContainer
import ru.pelraro.ui.fragments.mailbox.mailview.viewmodel.FooterViewModel
import ru.pelraro.ui.fragments.mailbox.newmail.FragmentPermissionListener

/**
 * The footer under the mail's body, added to the end of the message container.
 */
class FooterSection(
    private val fragment: MailViewFragment,
    private val configuration: MailFooterConfiguration<*>,
    private val activity: Activity,
    private val viewModel: FooterViewModel,
    private val permissionListener: FragmentPermissionListener,
    container: MailMessageContainer,
) {
    private var contactAdded = false

    /**
     * Expects the container's first child to be a ViewGroup; if it is not, this cast throws.
     */
    init {
        (container.getChildAt(0) as ViewGroup).addView(configuration.getFooterView())
    }

    fun getConfiguration(): MailFooterConfiguration<*> = configuration

    fun onContactAdded() {
        contactAdded = true
    }
}
