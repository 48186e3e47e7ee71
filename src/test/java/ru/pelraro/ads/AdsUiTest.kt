package ru.pelraro.ads

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.my.target.nativeads.NativeAd
import com.my.target.nativeads.NativePromoBanner
import java.time.Duration
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import ru.pelraro.ads.ui.folder.BannersAdapter
import ru.pelraro.logic.content.SignedInDataManager
import ru.pelraro.standin.AdPixelStandIn
import ru.pelraro.ui.portal.MailPortalActivity
import ru.pelraro.ui.writemail.WriteActivity

/** The launcher list's ad banners from the stand-ins (the mail API's ad path, the SDK, the pixels) and the "mail sent" snackbar's ad. */
@RunWith(RobolectricTestRunner::class)
class AdsUiTest {

    private val fixture = SignedInDataManager()
    private val app = fixture.app
    private val pixels = AdPixelStandIn()

    @Before
    fun start() {
        fixture.start()
        fixture.mailbox.deliver("m1", 0L, "Hello", "bob@mail.ru")
    }

    @After
    fun stop() {
        NativeAd.inventory.clear()
        NativeAd.answerDelayMillis = 0
        pixels.close()
        fixture.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The list's diffs, the ads and the pixels run on other threads: let them and the main looper run. */
    private fun await(done: () -> Boolean) = fixture.await(done)

    private fun serverBanner(type: String, payload: JSONObject, placement: String? = null) =
        JSONObject().put("type", type).put("payload", payload.toString()).putOpt("placementId", placement)

    /** The configuration's omicron scheme with these banners (each one provider) and the ad server's answer to it. */
    private fun scheme(vararg providers: String, queue: String = "") = fixture.configure("""{"ad_config": {"scheme": ${JSONObject.quote(
        """{"events":"list","banners":{"banners":[${providers.joinToString { """{"providers":[$it]}""" }}]}}""")} $queue}}""")

    private fun launcher() = Robolectric.buildActivity(MailPortalActivity::class.java).setup().get()

    /** The banner rows above the launcher list's first mail. */
    private fun MailPortalActivity.banners(): RecyclerView? =
        (findViewById<ListView>(com.my.mail.R.id.mails_list).getChildAt(0) as? ViewGroup)?.getChildAt(0) as? RecyclerView

    /** The rows' titles; a row without one (an SDK's view) has none. */
    private fun RecyclerView.titles() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.ad_title)?.text?.toString() }

    private fun MailPortalActivity.opened() = shadowOf(this).nextStartedActivity.let { it.action to it.dataString }

    private fun chooseAdChoice(row: View, item: Int) {
        row.findViewById<View>(R.id.ad_choices_container).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, item, item.toLong())
        idle()
    }

    /** The pixels waiting in the app's ads database to be sent again. */
    private fun pendingPixels() = SQLiteDatabase.openDatabase(app.getDatabasePath("ads.db").path, null, SQLiteDatabase.OPEN_READWRITE).use { db ->
        db.rawQuery("SELECT url FROM tracking_url", null).use { row -> generateSequence { row.takeIf { it.moveToNext() }?.getString(0) }.toList() }
    }.map { it.substringAfterLast('/') }

    @Test
    fun theLaunchersListShowsTheServersBannersAboveTheMailsAndATappedOneOpensItsLink() {
        val adChoices = JSONObject().put("actions", JSONArray()
            .put(JSONObject().put("title", "Hide").put("statUrl", pixels.pixel("hide")).put("closesBanner", true))
            .put(JSONObject().put("title", "About").put("url", "https://ads.example/about")))
        // A myTarget ad that the server sent whole (no placement to ask for), a parallax banner, a Facebook placement; a
        // payload that does not parse and the snackbar's SDK-only type, which has no list row.
        val myTarget = JSONObject().put("nativeads", JSONObject().put("banners", JSONArray().put(JSONObject().put("title", "Game"))))
        fixture.api.adBanners["mail_list"] = listOf(
            serverBanner("rb_server", JSONObject().put("title", "Sale").put("trackingLink", "https://ads.example/sale").put("adChoices", adChoices)),
            JSONObject().put("type", "rb_server").put("payload", "{\"title\": "),
            serverBanner("mytarget", myTarget),
            serverBanner("mytarget_multiformat_sdk_only", myTarget),
            serverBanner("rb_server_parallax", JSONObject().put("title", "Wide")),
            serverBanner("facebook", JSONObject(), "fb1"),
        )

        val launcher = launcher()
        // The Facebook SDK has no ad to fill its row: the row is given up.
        await { launcher.banners()?.titles() == listOf("Sale", "Game", "Wide") }

        // A banner without a call to action offers to install; the button opens the banner's link, as a tap on it does.
        val row = launcher.banners()!!.getChildAt(0)
        assertEquals("Install", row.findViewById<TextView>(R.id.ad_cta).text.toString())
        row.findViewById<View>(R.id.ad_cta).performClick()
        idle()
        assertEquals(Intent.ACTION_VIEW to "https://ads.example/sale", launcher.opened())
        row.performClick()
        idle()
        assertEquals(Intent.ACTION_VIEW to "https://ads.example/sale", launcher.opened())

        // An AdChoices action opens its page; a stat-only one calls its pixel, and this one closes the banner.
        chooseAdChoice(row, 1)
        assertEquals(Intent.ACTION_VIEW to "https://ads.example/about", launcher.opened())
        chooseAdChoice(row, 0)
        await { launcher.banners()!!.titles() == listOf("Game", "Wide") && pixels.hits == listOf("hide") }
    }

    @Test
    fun withTheAdsSwitchedOffTheListShowsNoBanners() {
        fixture.configure("""{"ads_enabled": false}""")
        fixture.api.adBanners["mail_list"] = listOf(serverBanner("rb_server", JSONObject().put("title", "Sale")))

        val launcher = launcher()
        await { launcher.findViewById<ListView>(com.my.mail.R.id.mails_list).childCount == 1 }
        assertNull(launcher.banners())
    }

    @Test
    fun theSchemesBannersThatGiveUpLeaveTheListAndTheOthersStay() {
        // Placements 8 and 9 have no ad: both banners give up, and each removal takes its own row. The snackbar's SDK-only
        // type has no list row: its place is left out and reported, as the server's default answer's is.
        NativeAd.inventory[7] = NativePromoBanner("Game", "Play now", "Play")
        scheme("""{"type":"rb_server"}""", """{"type":"mytarget","placementId":"8"}""", """{"type":"mytarget","placementId":"9"}""",
            """{"type":"mytarget_multiformat","placementId":"7"}""", """{"type":"mytarget_multiformat_sdk_only","placementId":"5"}""")
        val myTarget = JSONObject().put("nativeads", JSONObject().put("banners", JSONArray().put(JSONObject().put("title", "Snack"))))
        fixture.api.adBanners["YOUR_RB_SLOT_ID"] = listOf(serverBanner("rb_server", JSONObject().put("title", "Sale")),
            serverBanner("mytarget_multiformat_sdk_only", myTarget, "5"))

        val launcher = launcher()
        await { launcher.banners()?.titles() == listOf("Sale", "Game") }
        assertTrue(ShadowLog.getLogs().any { "no list banner of type mytarget_multiformat_sdk_only" in it.msg })
    }

    @Test
    fun theLauncherOpenedAgainShowsTheBannersAboveTheLetters() {
        // More letters than the list shows: the second list has recycled rows to offer for its first place.
        (2..30).forEach { fixture.mailbox.deliver("m$it", 0L, "Hello $it", "bob@mail.ru") }
        fixture.api.adBanners["mail_list"] = listOf(serverBanner("rb_server", JSONObject().put("title", "Sale")))

        repeat(2) {
            val launcher = launcher()
            await { launcher.banners()?.titles() == listOf("Sale") }
        }
    }

    @Test
    fun aSchemeBannersBinderIsStillFoundAfterItsRenderPixelWent() {
        val statistics = JSONArray().put(JSONObject().put("action", "render").put("url", pixels.pixel("render")))
        scheme("""{"type":"rb_server"}""")
        fixture.api.adBanners["YOUR_RB_SLOT_ID"] = listOf(serverBanner("rb_server", JSONObject().put("title", "Sale").put("statistics", statistics)))

        val launcher = launcher()
        await { launcher.banners()?.titles() == listOf("Sale") }
        // A tap counts the banner shown: its render pixel goes out.
        launcher.banners()!!.getChildAt(0).performClick()
        await { "render" in pixels.hits }
        // The pixel is the provider's, which keys its binder: the binder that the row was bound with is found, and a bind
        // again makes no second one.
        val adapter = launcher.banners()!!.adapter as BannersAdapter
        assertTrue(adapter.getBinders().containsKey(adapter.currentList[0].provider))
        adapter.notifyItemChanged(0)
        idle()
        assertEquals(1, adapter.getBinders().size)
    }

    @Test
    fun aMyTargetAdPastItsTimeoutGivesItsBannerUpAndWaitsInTheSavedQueueForTheNextList() {
        scheme("""{"type":"mytarget","placementId":"7","timeout":1000}""", queue = """, "saved_banner_queue": {"enabled": true,
            "supported_banner_types": ["MY_TARGET"], "max_size_for_type": 2, "use_after_ads_shown_times": 0, "banner_ttl": 600}""")
        NativeAd.inventory[7] = NativePromoBanner("Game", "Play now", "Play")
        NativeAd.answerDelayMillis = 2000

        val first = launcher()
        await { first.banners()?.childCount == 1 }
        // Past the timeout the banner is given up; the ad that comes later is not shown there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        await { first.banners()!!.childCount == 0 }

        // The SDK has no more ads: the next list's banner shows the saved one.
        NativeAd.inventory.clear()
        val next = launcher()
        await { next.banners()?.titles() == listOf("Game") }
    }

    @Test
    fun theRenderPixelGoesOutOnceAndAFailedPixelAgainWithTheNextOnes() {
        val statistics = JSONArray().put(JSONObject().put("action", "render").put("url", pixels.pixel("render")))
            .put(JSONObject().put("action", "click").put("url", pixels.pixel("click")))
        fixture.api.adBanners["mail_list"] = listOf(serverBanner("rb_server", JSONObject().put("title", "Sale")
            .put("trackingLink", "https://ads.example/sale").put("statistics", statistics)))
        val launcher = launcher()
        await { launcher.banners()?.childCount == 1 }
        val row = launcher.banners()!!.getChildAt(0)
        fun clicks() = pixels.hits.count { it == "click" }

        row.performClick()
        row.performClick()
        // the render pixel of the shown row and the click pixels go out on their own requests, in either order
        await { clicks() == 2 && "render" in pixels.hits }
        assertEquals(listOf("render"), pixels.hits.filter { it == "render" })

        // A click pixel that fails waits in the queue and goes out with the next pixels.
        pixels.isDown = true
        row.performClick()
        await { pendingPixels() == listOf("click") }
        pixels.isDown = false
        row.performClick()
        await { clicks() == 5 && pendingPixels().isEmpty() }
        assertEquals(listOf("render"), pixels.hits.filter { it == "render" })
    }

    @Test
    fun theMailSentSnackbarAfterASendCarriesTheAdOfItsPlacementUntilClosed() {
        // As WriteLetterTest: the snackbar manager of an earlier test's app is let go (the fixture lets go of the view models' factory).
        ReflectionHelpers.setStaticField(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null)
        fixture.configure("""{"ad_config": {"mt_snackbar_ad_enabled": true, "mt_snackbar_placement": 5}}""")
        NativeAd.inventory[5] = NativePromoBanner("Snack", "Tasty", "Order")
        val launcher = launcher()

        val compose = Robolectric.buildActivity(WriteActivity::class.java, WriteActivity.createIntent(app, com.my.mail.R.string.action_new_mail))
            .setup().get()
        compose.findViewById<EditText>(com.my.mail.R.id.to).setText("bob@mail.ru")
        compose.findViewById<EditText>(com.my.mail.R.id.subject).setText("Hello")
        compose.findViewById<View>(com.my.mail.R.id.send_button).performClick()

        val sent = app.getString(com.my.mail.R.string.mail_sent)
        await { launcher.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() == sent }
        val snackbar = launcher.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_text).parent.parent as View
        assertEquals("Snack", snackbar.findViewById<TextView>(R.id.ad_title).text.toString())
        snackbar.findViewById<View>(R.id.ad_close).performClick()
        assertEquals(View.GONE, snackbar.findViewById<View>(R.id.ad_root_view).visibility)
    }
}
