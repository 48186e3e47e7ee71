package ru.pelraro.ui.fragments.mailbox

import android.view.View
import com.my.mail.R

/**
 * The line between the mail's header and its body: hidden while coloured labels stand there.
 */
class MailContentDivider {

    private var divider: View? = null
    private var hasLabels = false

    fun attach(view: View) {
        divider = view.findViewById(R.id.mail_content_divider)
        update()
    }

    fun setHasLabels(hasLabels: Boolean) {
        this.hasLabels = hasLabels
        update()
    }

    fun onLabelsChanged(hasLabels: Boolean) = setHasLabels(hasLabels)

    private fun update() {
        divider?.visibility = if (hasLabels) View.GONE else View.VISIBLE
    }
}
