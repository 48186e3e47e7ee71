/*
 * Checks payment plates on the read screen, the thread screen and the launcher list, for letters
 * whose payments meta is built as JSON by meta. Each test delivers letters through PlateScreens,
 * opens a screen, then compares plate texts and the intents that clicks start, read through
 * started and paymentPage. Status changes are made by editing the head's paymentsMeta and then
 * clicking the plate's update button or reloading. fixture.await then polls until the
 * asynchronously loaded answer shows. The payment page test adds cookies and reads the page back
 * over HTTP with the cookies that CookieManager holds for it.
 */
package ru.pelraro.ui.fragments.mailbox.plates

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.children
import com.my.mail.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.ui.fragments.mailbox.plates.mobilesPayment.MobilesPaymentView
import ru.pelraro.ui.readmail.ReadFolderActivity
import ru.pelraro.ui.readmail.ThreadActivity
import ru.pelraro.ui.webview.PaymentActivity
import java.net.HttpURLConnection
import java.net.URL

/**
 * The payment plates of a read mail on the read screen, and of a bill's row in the launcher's list, for letters
 * with a payments meta on the mail API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class PlatesViewsTest {

    private val screens = PlateScreens()
    /**
     * This second account is added in start before screens.start, so it already exists when the
     * fixture signs in; the account-switch test moves to it.
     */
    private val second = "bob@mail.ru"

    @Before
    fun start() {
        screens.fixture.addAccount(second)
        screens.start()
    }

    @After
    fun stop() = screens.stop()

    /** A payments meta as the server sends it, of [skin] and [status], with the [extra] fields. */
    private fun meta(skin: String, status: String = "D", extra: String = "") =
        """{"skin": "$skin", "merchant": "water", "amount": "1500", "payment_url": "https://pay.example/$skin", "status": "$status"$extra}"""

    /**
     * findViewById yields null for an id the view lacks, so reading text then throws rather than
     * returning an empty string.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun View.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * single() asserts that the notice container holds exactly one view.
     */
    private fun ReadFolderActivity.plate() = notices().single()

    /** The account that the page at [url] shows to the app's web views (with the cookies the app set for it). */
    private fun pageAccount(url: String): String = (URL(url).openConnection() as HttpURLConnection).run {
        // getCookie gives null when no cookie is set for the url, and then the request goes
        // without a Cookie header.
        CookieManager.getInstance().getCookie(url)?.let { setRequestProperty("Cookie", it) }
        // The page's answer is parsed as JSON, and body.account names the account the request was
        // signed in as; use closes the reader.
        JSONObject(inputStream.bufferedReader().use { it.readText() }).getJSONObject("body").getString("account")
    }

    @Test
    fun aReadBillShowsItsReceiptPlateWhichPaysOnThePaymentPage() {
        // extra starts with a comma so it joins the object, giving ... "status": "D", "period":
        // "March"}, with "D" as the default status.
        screens.deliver("m1", "Water", meta("receipt_view", extra = """, "period": "March""""))
        val activity = screens.read("m1")

        val plate = activity.plate()
        // 1500 is the meta's amount field.
        assertEquals("Bill for 1500", plate.text(R.id.amount))
        assertEquals(screens.fixture.login, plate.text(R.id.account))
        assertEquals("March", plate.text(R.id.period))
        plate.click(R.id.payBtn)
        // The pay button opens PaymentActivity with the meta's payment_url in extra_url, which
        // paymentPage pairs with the class name.
        assertEquals(listOf(PaymentActivity::class.java.name, "https://pay.example/receipt_view"), activity.started().paymentPage())
        plate.click(R.id.more_about_payment_touch_area)
        // The "more about" area instead starts ACTION_VIEW on the same url, not PaymentActivity.
        activity.started().run { assertEquals(listOf(Intent.ACTION_VIEW, "https://pay.example/receipt_view"), listOf(action, dataString)) }
    }

    @Test
    fun anAwaitingPaymentShowsPaidOnceTheServerSaysSoAndGoesWithTheBill() {
        // Status "A" is what shows the payment_in_progress view that the next line asserts.
        screens.deliver("m1", "Shoes", meta("abandoned_cart_view", "A", """, "description": "Red shoes""""))
        val activity = screens.read("m1")
        assertEquals(View.VISIBLE, activity.plate().findViewById<View>(R.id.payment_in_progress).visibility)

        // "Update payment status" asks the server again: the bill was paid meanwhile.
        screens.mailbox.heads.getValue("m1").paymentsMeta = meta("abandoned_cart_view", "S", """, "description": "Red shoes"""")
        // The plate is looked up again because the screen can rebuild it; the click makes the
        // plate fetch the meta again, which now has status "S".
        activity.plate().click(R.id.show_order_or_update_status)
        // The answer arrives asynchronously, so the test polls until the bought view shows.
        screens.fixture.await { activity.plate().findViewById<View>(R.id.bought).visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.plate().findViewById<View>(R.id.payment_in_progress).visibility)

        // A mail that is no bill (or whose bill has nowhere to pay) has no plate.
        screens.mailbox.heads.getValue("m1").paymentsMeta = """{"skin": "abandoned_cart_view", "merchant": "water"}"""
        // This meta has no amount, status or payment_url; reload fetches it again and waits until
        // the notice container is empty.
        screens.reload(activity) { activity.notices().isEmpty() }
    }

    @Test
    fun onAThreadsScreenUpdatePaymentStatusAsksTheServerAgain() {
        // m1 and m2 are joined into thread t1 below, and m3 stands alone; launcher(3) waits until
        // the list adapter counts three rows.
        screens.deliver("m1", "Shoes")
        screens.deliver("m2", "Shoes", meta("abandoned_cart_view", "A", """, "description": "Red shoes""""))
        screens.mailbox.threads["t1"] = listOf("m1", "m2")
        screens.deliver("m3", "Alone")
        val launcher = screens.launcher(3)
        val list = launcher.findViewById<ListView>(R.id.mails_list)
        // Clicking position 1 makes the launcher start a screen, and its intent is used to build
        // ThreadActivity.
        list.performItemClick(list, 1, 1)
        val thread = Robolectric.buildActivity(ThreadActivity::class.java, launcher.started()).setup().get()
        // The header content's parent is searched because the plate sits beside the header
        // content, not inside it.
        val header = thread.findViewById<View>(R.id.thread_header_content).parent as ViewGroup
        fun plate() = header.children.single { it.findViewById<View>(R.id.payment_in_progress) != null }
        // The thread loads its letters asynchronously, so the test waits for a visible in-progress
        // view before acting.
        screens.fixture.await { header.children.any { it.findViewById<View>(R.id.payment_in_progress)?.visibility == View.VISIBLE } }

        // the bill was paid meanwhile: the thread loaded the letter from the store, the plate asks the server
        screens.mailbox.heads.getValue("m2").paymentsMeta = meta("abandoned_cart_view", "S", """, "description": "Red shoes"""")
        plate().click(R.id.show_order_or_update_status)
        screens.fixture.await { plate().findViewById<View>(R.id.bought).visibility == View.VISIBLE }
        assertEquals(View.GONE, plate().findViewById<View>(R.id.payment_in_progress).visibility)
    }

    @Test
    fun aBillsPaymentPageOpensSignedInAsTheAccountWithOnlyThePermittedCookiesAndFollowsAnAccountSwitch() {
        // The page is served under the fixture API's base url, so pageAccount can request it over
        // HTTP.
        val page = "${screens.fixture.api.baseUrl}page/bill"
        // Only payment_url is swapped, so the pay button opens this page.
        screens.deliver("m1", "Water", meta("receipt_view").replace("https://pay.example/receipt_view", page))
        val activity = screens.read("m1")
        // The shipped configuration permits the session cookie on the mail API's own host, and no other cookie.
        val permitted = "https://${ConfigurationRepository.from(screens.fixture.app).configuration.permittedCookies.single().domain}/"
        // Both hosts get a session cookie and a tracker cookie, so the assertions below can tell
        // which cookies the payment screen keeps or drops.
        CookieManager.getInstance().run { listOf(permitted, page).forEach { setCookie(it, "Mpop=earlier; path=/"); setCookie(it, "tracker=1; path=/") } }
        activity.plate().click(R.id.payBtn)
        // The PaymentActivity is built from the intent that the pay click started.
        val payment = Robolectric.buildActivity(PaymentActivity::class.java, activity.started()).setup().get()

        // The web view loads the page url itself, unchanged.
        assertEquals(page, shadowOf(payment.getWebView()).lastLoadedUrl)
        assertEquals(screens.fixture.login, pageAccount(page))
        // The permitted host keeps only Mpop=earlier: its tracker cookie is gone and the session
        // cookie keeps its earlier value.
        assertEquals("Mpop=earlier", CookieManager.getInstance().getCookie(permitted))
        // The page's own host loses the tracker cookie too.
        assertFalse(CookieManager.getInstance().getCookie(page).contains("tracker"))
        val dataManager = screens.fixture.dataManager
        // Switching the data manager's account to the second login should make the page answer for
        // it.
        dataManager.setAccount(dataManager.accounts.first { it.login == second })
        // The switch takes effect asynchronously, so the test polls the page until it reports the
        // second account.
        screens.fixture.await { pageAccount(page) == second }
    }

    @Test
    fun aFineWithDiscountShowsItsDeadlineAndOpensItsPhoto() {
        // With discount_amount set, the plate shows 750 instead of the full amount of 1500.
        screens.deliver("m1", "Fine", meta("fines_view", extra = """, "discount_amount": "750", "discount_date": "01.04",
            "violation_place": "Tverskaya 1", "preview_image_url": "https://photos.example/fine""""))
        val activity = screens.read("m1")

        val plate = activity.plate()
        assertEquals("Fine 750 with discount", plate.text(R.id.amount))
        assertEquals("Discount until 01.04", plate.text(R.id.pay_with_discount_top))
        // The photo button starts an intent whose data is the meta's preview_image_url.
        plate.click(R.id.show_photo_or_update_status_or_check_fines)
        assertEquals("https://photos.example/fine", activity.started().dataString)
    }

    @Test
    fun theMobilesPlateKeepsItsExpandedStateWithTheScreenAndRefills() {
        // recharge_threshold 100 is what appears in the amount line.
        screens.deliver("m1", "Balance", meta("mobiles_payment_view", extra = """, "phone_number": "+7 900", "recharge_threshold": "100""""))
        val activity = screens.read("m1")

        // The cast fails unless the mobiles skin produced a MobilesPaymentView.
        val plate = activity.plate() as MobilesPaymentView
        assertEquals("Balance below 100", plate.text(R.id.amount))
        plate.expand()
        // Idling the main looper lets the expansion finish before the state is saved.
        shadowOf(Looper.getMainLooper()).idle()
        // The fragment writes its state into a fresh Bundle, which the next line reads back.
        val state = Bundle().also { activity.currentFragment!!.onSaveInstanceState(it) }
        assertTrue(state.getBoolean("extra_is_mobiles_payment_view_content_expanded"))
        // The refill button opens the payment url in PaymentActivity, just as the pay buttons do.
        plate.click(R.id.refillButton)
        assertEquals(listOf(PaymentActivity::class.java.name, "https://pay.example/mobiles_payment_view"), activity.started().paymentPage())
    }

    @Test
    fun aBrokenReceiptLinkIsReportedAndToldToTheUser() {
        ShadowLog.clear()
        // The scheme is turned into ftp, and status "S" makes the plate a paid receipt.
        screens.deliver("m1", "Paid", meta("receipt_view", "S").replace("https://pay.example", "ftp://bills.example"))
        val activity = screens.read("m1")

        // Clicking opens the receipt link, which fails on the ftp url.
        activity.plate().click(R.id.more_about_payment_touch_area)

        // any() is used because other NonFatal reports can appear in the same log.
        assertTrue(ShadowLog.getLogsForTag("NonFatal").any { it.msg.startsWith("IllegalArgumentException in ReceiptViewDelegate") })
        assertEquals(activity.getString(R.string.download_link_contains_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theLauncherListShowsABillsPlateUnderItsRowWhichPays() {
        // The assertions show the list ordered m3, m2, m1 from row 0.
        screens.deliver("m1", "Hello")
        screens.deliver("m2", "Water", meta("receipt_view", extra = """, "period": "March""""))
        screens.deliver("m3", "Fine", meta("fines_view", extra = """, "type": "fines", "violation_place": "Tverskaya 1""""))
        val launcher = screens.launcher(3)

        // Row 2 is the plain letter m1, and its row has no pay button.
        assertNull(launcher.row(2).findViewById<View>(R.id.pay_button))
        val bill = launcher.row(1)
        // "March" comes from the period extra.
        assertEquals("For March", bill.text(R.id.primary_line))
        bill.click(R.id.pay_button)
        // The launcher row's pay button opens the same PaymentActivity page as the read screen's
        // plate.
        assertEquals(listOf(PaymentActivity::class.java.name, "https://pay.example/receipt_view"), launcher.started().paymentPage())
        // With the shipped configuration there is no map: the fine has its plate, without the map area.
        val fine = launcher.row(0)
        // 1500 is the meta's amount; the fine has no discount here.
        assertEquals("Pay 1500", fine.text(R.id.pay_button))
        assertEquals(View.GONE, fine.findViewById<View>(R.id.preview_area).visibility)
        // The fine's pay button opens its own payment_url in PaymentActivity.
        fine.click(R.id.pay_button)
        assertEquals(listOf(PaymentActivity::class.java.name, "https://pay.example/fines_view"), launcher.started().paymentPage())
    }

    @Test
    fun aFineWhosePayUntilDateIsNoTimestampIsListedWithItsPlate() {
        // "01.04" is not a timestamp, yet the row still gets its plate with a pay button.
        screens.deliver("m1", "Fine", meta("fines_view", extra = """, "type": "fines", "pay_until_date": "01.04""""))
        assertEquals("Pay 1500", screens.launcher(1).row(0).text(R.id.pay_button))
    }

    @Test
    fun theListsPlatesFollowTheConfigurationAndTheirSkinAndAFinesPlaceOpensInAMapApp() {
        // The config turns on the map with its base url and excludes the merchant "gas".
        screens.fixture.configure("""{"mails_list_payment_plates": {"map_enabled": true, "map_url": "https://maps.example/static",
            "excluded_merchants": ["gas"]}}""")
        // "water" occurs only in the merchant field, so this changes just the merchant, to the
        // excluded one.
        screens.deliver("m1", "Gas", meta("receipt_view").replace("water", "gas"))
        screens.deliver("m2", "Phone", meta("mobiles_payment_view", extra = """, "phone_number": "+7 900", "refill_amount": "300""""))
        screens.deliver("m3", "City", meta("mos_ru"))
        screens.deliver("m4", "Fine", meta("fines_view", extra = """, "type": "fines", "violation_place": "Tverskaya 1""""))
        val launcher = screens.launcher(4)

        // Row 0 is the fine m4; its preview image opens a geo uri with the url-encoded violation
        // place, "Tverskaya 1" becoming "Tverskaya%201".
        launcher.row(0).click(R.id.preview_image)
        assertEquals("geo:0,0?q=Tverskaya%201", launcher.started().dataString)
        // Row 1 is the mos_ru letter m3, whose pay button starts ACTION_VIEW on the url instead of
        // PaymentActivity.
        launcher.row(1).click(R.id.pay_button)
        launcher.started().run { assertEquals(listOf(Intent.ACTION_VIEW, "https://pay.example/mos_ru"), listOf(action, dataString)) }
        // Row 2 is the mobiles letter m2; 300 comes from refill_amount.
        assertEquals("Top up +7 900 by 300", launcher.row(2).text(R.id.primary_line))
        // Row 3 is m1, whose merchant "gas" is excluded, so it has no pay button.
        assertNull(launcher.row(3).findViewById<View>(R.id.pay_button))
    }

    @Test
    fun theLauncherListScrollsPastItsBillsWithTheirPlates() {
        // Every fifth letter is a bill: scrolled in, a bill's row is offered a plain row that the list recycled, which
        // its plate must not take into its own layout (the list would get back a row that it no longer owns).
        (1..30).forEach { if (it % 5 == 3) screens.deliver("m$it", "Water $it", meta("receipt_view")) else screens.deliver("m$it", "Hello $it") }
        // launcher(30) waits until all thirty letters are in the adapter.
        val list = screens.launcher(30).findViewById<ListView>(R.id.mails_list)

        // Down to the end of the list, a few rows at a time.
        repeat(40) {
            // Forty steps of 60 pixels scroll 2400 pixels; idling after each step lets the list
            // lay out and recycle rows.
            list.scrollListBy(60)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The last three attached children are the rows at the bottom of the list.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }.takeLast(3)
        // The bottom rows are m3, m2 and m1; 3 % 5 == 3, so "Water 3" is a bill.
        assertEquals(listOf("Water 3", "Hello 2", "Hello 1"), rows.map { it.text(android.R.id.text1) })
        // Only the bill row has a pay button, so the recycled plain rows neither kept a plate nor
        // lost their own layout.
        assertEquals(listOf(true, false, false), rows.map { it.findViewById<View>(R.id.pay_button) != null })
    }
}
