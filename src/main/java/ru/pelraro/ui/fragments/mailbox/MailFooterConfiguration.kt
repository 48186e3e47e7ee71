package ru.pelraro.ui.fragments.mailbox

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager

/**
 * The footer under the mail's body: one part for each of [MailViewFragment.FooterSections], in
 * their order, each added by its section's delegate.
 */
class MailFooterConfiguration<T : MailFooterConfiguration.MailFooterContainer>(context: Context, private val container: T) {

    /** What the footer's parts ask the screen. */
    interface MailFooterContainer {
        fun isSmartReplyEnabled(): Boolean
        fun isMessageVisible(): Boolean
        fun getChildManager(): FragmentManager?
    }

    private val footerView = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val parts = MailViewFragment.FooterSections.values().associateWith { it.delegate.addComponent(footerView) }

    fun getFooterView(): View = footerView

    fun getTop(section: MailViewFragment.FooterSections): Int = parts.getValue(section).top

    fun getHeight(section: MailViewFragment.FooterSections): Int = parts.getValue(section).height
}
