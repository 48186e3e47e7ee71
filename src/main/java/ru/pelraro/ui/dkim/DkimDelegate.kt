package ru.pelraro.ui.dkim

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.my.mail.R
import ru.pelraro.config.Configuration

/**
 * The warning banner of a mail whose DKIM signature failed, at the top of its header.
 */
class DkimDelegate(private val activity: Activity, private val configuration: Configuration) {

    fun shouldShowBanner(dkim: String?): Boolean = dkim.equals(DKIM_FAIL, ignoreCase = true)

    fun showBanner(inflater: LayoutInflater, header: ViewGroup) {
        if (!isBannerShown(header)) {
            header.addView(inflater.inflate(R.layout.mailview_dkim_banner, header, false), 0)
        }
    }

    fun isBannerShown(header: ViewGroup): Boolean = header.getChildAt(0)?.id == R.id.mailview_dkim_banner

    private companion object {
        const val DKIM_FAIL = "fail"
    }
}
