package ru.pelraro.ui.fragments.mailbox.coloredtags

import android.content.Intent
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ru.pelraro.config.Configuration

/**
 * The coloured labels of the mail, shown in its header; the divider under the header follows them.
 */
class ColoredLabelsSections(
    private val fragment: Fragment,
    private val config: Configuration.ColoredTagsConfig,
    private val listener: Listener,
) {
    fun interface Listener {
        fun onLabelsChanged(hasLabels: Boolean)
    }

    private var header: ViewGroup? = null
    private var hasLabels = false

    fun attach(header: ViewGroup) {
        this.header = header
    }

    fun onLabelsVisibilityChanged(hasLabels: Boolean) {
        this.hasLabels = hasLabels
    }

    /** The labels chosen on the label screen. */
    fun handleResult(data: Intent?) {
        val labels = data?.getStringArrayListExtra("extra_labels") ?: return
        hasLabels = config.isEnabled && labels.isNotEmpty()
        listener.onLabelsChanged(hasLabels)
    }
}
