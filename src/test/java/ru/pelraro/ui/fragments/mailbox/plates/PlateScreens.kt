package ru.pelraro.ui.fragments.mailbox.plates

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.core.view.children
import com.my.mail.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.pelraro.logic.content.SignedInDataManager
import ru.pelraro.logic.header.HeaderInfo
import ru.pelraro.standin.MailApiStandIn
import ru.pelraro.ui.portal.MailPortalActivity
import ru.pelraro.ui.readmail.ReadFolderActivity

/**
 * The app's screens that show plates (the read screen, the launcher's list), over a signed-in account whose letters
 * the tests deliver to the mail API stand-in. Call [start] in @Before and [stop] in @After.
 */
class PlateScreens {

    val fixture = SignedInDataManager()
    val app get() = fixture.app
    val mailbox get() = fixture.mailbox

    fun start() {
        fixture.start()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true)
    }

    fun stop() = fixture.stop()

    /** A letter in the inbox whose payments meta is [paymentsMeta] (JSON, as the server sends it). */
    fun deliver(id: String, subject: String, paymentsMeta: String? = null, head: MailApiStandIn.Mailbox.Head.() -> Unit = {}) =
        mailbox.deliver(id, 0L, subject, "bills@mail.ru") { this.paymentsMeta = paymentsMeta; head() }

    /** The letter [id] on the read screen, once its content has loaded. */
    fun read(id: String): ReadFolderActivity = Robolectric.buildActivity(ReadFolderActivity::class.java,
        ReadFolderActivity.createIntent(app, HeaderInfo(id, 0L))).setup().get()
        .also { activity -> fixture.await { activity.currentFragment?.let { it.headerInfo.mailMessageId == id && it.isContentLoaded } == true } }

    /** The launcher with the inbox's [count] letters listed. */
    fun launcher(count: Int): MailPortalActivity = Robolectric.buildActivity(MailPortalActivity::class.java).setup().get()
        .also { activity -> fixture.await { activity.findViewById<ListView>(R.id.mails_list).adapter.count == count } }

    /** The server's answer changed: [activity]'s mail is read again, until [done]. */
    fun reload(activity: ReadFolderActivity, done: () -> Boolean) {
        activity.currentFragment!!.refreshContent()
        fixture.await(done)
    }
}

/** The activity this one started last. */
fun Activity.started(): Intent = shadowOf(this).nextStartedActivity

/** The started screen and the address it opens (a payment page: PaymentActivity and its URL). */
fun Intent.paymentPage() = listOf(component?.className, getStringExtra("extra_url"))

/** The views in the read mail's header notice container: the drop-down plates and the event plate. */
fun ReadFolderActivity.notices(): List<View> = currentFragment!!.noticeContainer.children.toList()

/** The read mail's payment container: the redesigned plate. */
fun ReadFolderActivity.paymentContainer(): ViewGroup = currentFragment!!.headerContainer.findViewById(R.id.payment_plate_container)

/** The launcher list's row [position] as the list shows it. */
fun MailPortalActivity.row(position: Int): View = findViewById<ListView>(R.id.mails_list).let { it.adapter.getView(position, null, it) }
