package ru.pelraro.ui.fragments.mailbox.plates.navigation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.my.mail.R
import ru.pelraro.ui.webview.PaymentActivity

/**
 * The app's plates navigator: a bill is paid on the app's payment page ([PaymentActivity] over the bill's
 * address), the other addresses open in the browser.
 */
class PlatesNavigatorImpl(private val activity: Activity) : PlatesNavigator {

    override fun openPaymentPage(url: String) {
        activity.startActivity(Intent(activity, PaymentActivity::class.java).putExtra("extra_url", url))
    }

    override fun openInBrowser(url: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, activity.getString(R.string.no_app_to_open_link, Uri.parse(url).scheme), Toast.LENGTH_SHORT).show()
        }
    }
}
