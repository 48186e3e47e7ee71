package ru.pelraro.ads

import android.content.Intent
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.my.target.nativeads.NativeAd
import com.my.target.nativeads.NativePromoBanner
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.net.ServerSocket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import ru.pelraro.ads.di.AdEntryPoint
import ru.pelraro.ads.model.data.AdChoicesExtras
import ru.pelraro.ads.model.data.AdConfig
import ru.pelraro.ads.model.data.Banner
import ru.pelraro.ads.model.data.FolderBanner
import ru.pelraro.ads.model.data.provider.AdProvider
import ru.pelraro.ads.model.data.provider.AdProviderType.MyTargetType
import ru.pelraro.ads.model.data.provider.AdProviderType.RbType.RB_SERVER
import ru.pelraro.ads.model.data.provider.ExternalAdProvider.MyTargetAdProvider
import ru.pelraro.ads.model.data.provider.RbBaseAdProvider.RbAdProvider
import ru.pelraro.ads.model.entity.AdRbExtras
import ru.pelraro.ads.model.entity.AdStatisticEntity
import ru.pelraro.ads.model.entity.FolderBannerSettingsEntity
import ru.pelraro.ads.model.source.local.AdsDatabase
import ru.pelraro.ads.model.source.remote.AdRemoteSource
import ru.pelraro.ads.model.source.remote.RbAdConfigProvider
import ru.pelraro.ads.ui.BannerCustomAction
import ru.pelraro.ads.ui.folder.BannerActionListener
import ru.pelraro.ads.ui.folder.BannersAdapter
import ru.pelraro.ads.ui.folder.DismissedBy
import ru.pelraro.ads.ui.folder.rb.parallax.ParallaxSettingsProvider
import ru.pelraro.ads.ui.folder.tracking.AdStatTracker
import ru.pelraro.ads.ui.snackbar.AdSnackbarBinder
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.mailapp.DTOConfigurationJson
import ru.pelraro.logic.content.SignedInDataManager
import ru.pelraro.standin.AdPixelStandIn
import ru.pelraro.ui.portal.MailPortalActivity
import ru.pelraro.ui.writemail.WriteActivity
import ru.pelraro.util.log.Log

/** The mail list's banner rows (adapter, binders, holders) and the "mail sent" snackbar's ad, as the app joins them. */
@RunWith(RobolectricTestRunner::class)
class AdsUiTest {

    private val fixture = SignedInDataManager()
    private val app = fixture.app
    private val log = Log.getLog("ads")
    private val database = Room.inMemoryDatabaseBuilder(app, AdsDatabase::class.java).allowMainThreadQueries().build()
    private val activity by lazy { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }
    private val actions = Actions()
    private val pixels = AdPixelStandIn()
    private val pixelsJob = SupervisorJob()
    private val statTracker by lazy { AdStatTracker(OkHttpClient(), database.adTrackingDao(), log, CoroutineScope(Dispatchers.IO + pixelsJob)) }

    @Before
    fun start() = fixture.start()

    @After
    fun stop() {
        NativeAd.inventory.clear()
        pixels.close()
        database.close()
        fixture.stop()
    }

    private class Actions : BannerActionListener {
        val list = mutableListOf<String>()
        override fun onClick(banner: FolderBanner) { list += "click ${banner.position}" }
        override fun onDismissed(banner: FolderBanner, dismissedBy: DismissedBy) { list += "dismissed ${banner.position} ${dismissedBy.javaClass.simpleName}" }
        override fun showAdChoices(banner: FolderBanner) = Unit
        override fun onCustomAction(banner: Banner, action: BannerCustomAction, customParams: Map<*, *>) { list += "action $action" }
        override fun onSwipe(banner: FolderBanner) = Unit
        override fun onChoiceAction(action: AdChoicesExtras.Action) { list += "choice ${action.title}" }
    }

    /** The mail list's default banners from the ad path of the mail API stand-in. */
    private fun loadBanners(vararg payloads: JSONObject): List<FolderBanner> {
        fixture.api.adBanners["mail_list"] = payloads.map { JSONObject().put("type", "rb_server").put("payload", it.toString()) }
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val source = AdRemoteSource(RbAdConfigProvider(fixture.dataManager), moshi, AdFunnelAnalytics(log), AdConfiguration(), log)
        return fixture.result<AdConfig?> { done -> CoroutineScope(Dispatchers.IO).launch { done(source.loadConfig(emptyList())) } }!!.folders
    }

    private fun banner(position: Int, vararg providers: AdProvider) =
        FolderBanner("list", providers.toList(), emptyList(), FolderBannerSettingsEntity(), null, null, position)

    private fun myTarget(placement: Int, type: MyTargetType = MyTargetType.MY_TARGET_MULTIFORMAT) = MyTargetAdProvider(type, placement.toString())

    private fun show(banners: List<FolderBanner>): RecyclerView {
        val recycler = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        recycler.adapter = BannersAdapter(activity, statTracker, object : ParallaxSettingsProvider {}).apply {
            setListener(actions)
            submitBanners(banners)
        }
        activity.setContentView(recycler)
        idle()
        return recycler
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits until the pixels that the tracker was given have been called (and the failed ones queued). */
    private fun pixelsSent() = runBlocking { pixelsJob.children.toList().joinAll() }

    private fun pendingPixels() = runBlocking { database.adTrackingDao().getPendingUrls() }.map { it.url.substringAfterLast('/') to it.attempts }

    private fun clickPixel(name: String) = AdStatisticEntity(name, AdStatisticEntity.ActionType.CLICK, pixels.pixel(name), null)

    /** The list's diffs and the pixels run on other threads: let them and the main looper run. */
    private fun await(done: () -> Boolean) = fixture.await(done)

    private fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }

    private fun chooseAdChoice(row: View, item: Int) {
        row.findViewById<View>(R.id.ad_choices_container).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, item, item.toLong())
        idle()
    }

    @Test
    fun anRbBannerOfTheServerShowsAndItsClickAndAdChoicesReachTheListener() {
        // A pixel host that is down.
        val pixel = ServerSocket(0).use { "http://127.0.0.1:${it.localPort}/pixel" }
        val adChoices = JSONObject().put("actions", JSONArray()
            .put(JSONObject().put("title", "Hide").put("statUrl", pixel).put("closesBanner", true))
            .put(JSONObject().put("title", "About").put("url", "https://ads.example/about")))
        val list = show(loadBanners(JSONObject().put("title", "Sale").put("description", "Shoes").put("adChoices", adChoices)))

        assertEquals(listOf("Sale"), list.texts(R.id.ad_title))
        // A banner without a call to action offers to install.
        assertEquals(listOf("Install"), list.texts(R.id.ad_cta))
        val row = list.getChildAt(0)
        row.performClick()
        chooseAdChoice(row, 1)
        assertEquals(listOf("click 0", "choice About"), actions.list)

        // A stat-only choice calls its pixel, and this one closes the banner; the pixel that fails waits in the queue.
        chooseAdChoice(row, 0)
        await { list.childCount == 0 }
        assertEquals(listOf("click 0", "choice About", "dismissed 0 AdChoices"), actions.list)
        await { runBlocking { database.adTrackingDao().getPendingUrls() }.map { it.url } == listOf(pixel) }
    }

    @Test
    fun aMyTargetMultiformatBannerLoadsFromTheSdkAndItsViewsReachTheListener() {
        NativeAd.inventory[7] = NativePromoBanner("Game", "Play now", "Play")
        val list = show(listOf(banner(0, myTarget(7))))

        await { list.childCount == 1 && list.texts(R.id.ad_title) == listOf("Game") }
        val row = list.getChildAt(0)
        assertEquals("Play", row.findViewById<TextView>(R.id.ad_cta).text.toString())
        row.findViewById<View>(R.id.ad_cta).performClick()
        row.findViewById<View>(R.id.ad_choices_icon).performClick()
        assertEquals(listOf("click 0", "action AdChoicesClick"), actions.list)
    }

    @Test
    fun aBannerTakesAnAlreadyLoadedProviderAndOneWithoutAnAdLeavesTheList() {
        NativeAd.inventory[7] = NativePromoBanner("Game", "Play now", "Play")
        AdEntryPoint.getMyTargetBannerRepository(app).registerProvider(myTarget(7))
        idle()

        // Placement 8 has no ad loaded, 7 has: the first banner shows 7's. Placement 9's SDK has no ad for the second.
        val list = show(listOf(banner(0, myTarget(8), myTarget(7)), banner(1, myTarget(9))))

        await { actions.list.isNotEmpty() && list.childCount == 1 }
        assertEquals(listOf("dismissed 1 NothingShown"), actions.list)
        assertEquals(listOf("Game"), list.texts(R.id.ad_title))
    }

    @Test
    fun theMailSentSnackbarShowsTheLoadedAdOfItsPlacementUntilClosed() {
        val shipped = app.resources.openRawResource(com.my.mail.R.raw.configuration).bufferedReader().use { it.readText() }
        val document = DTOConfigurationJson.parse(shipped)
        document.merge(DTOConfigurationJson.parse("""{"config": {"ad_config": {"mt_snackbar_ad_enabled": true, "mt_snackbar_placement": 5}}}"""))
        app.locator.register(ConfigurationRepository::class.java, ConfigurationRepository(document))
        NativeAd.inventory[5] = NativePromoBanner("Snack", "Tasty", "Order")
        AdEntryPoint.getMyTargetBannerRepository(app).registerProvider(myTarget(5, MyTargetType.MY_TARGET_MULTIFORMAT_SDK_ONLY))
        idle()
        val snackbar = AdSnackbarBinder(app)

        val view = snackbar.createAdView(LayoutInflater.from(activity))!!
        assertEquals("Snack", view.findViewById<TextView>(R.id.ad_title).text.toString())
        assertEquals(View.VISIBLE, view.visibility)
        view.findViewById<View>(R.id.ad_close).performClick()
        assertEquals(View.GONE, view.visibility)

        // Once the placement is given up, there is no ad to show.
        snackbar.unregisterProvider()
        assertNull(snackbar.createAdView(LayoutInflater.from(activity)))
    }

    @Test
    fun aPixelOfTheServersDefaultBannerGoesOutOnce() {
        val statistics = JSONArray().put(JSONObject().put("action", "click").put("url", pixels.pixel("click")))
        val list = show(loadBanners(JSONObject().put("title", "Sale").put("statistics", statistics)))

        list.getChildAt(0).performClick()
        pixelsSent()
        assertEquals(listOf("click"), pixels.hits)
    }

    @Test
    fun aFailedPixelIsSentAgainWithTheNextOnesUntilItGoesOut() {
        fun clicked(pixel: String) = statTracker.trackClick(FolderBanner("list", listOf(RbAdProvider(RB_SERVER, "", AdRbExtras())),
            listOf(clickPixel(pixel)), FolderBannerSettingsEntity(), null, null, 0)).also { pixelsSent() }
        pixels.isDown = true

        clicked("first")
        assertEquals(listOf("first" to 1), pendingPixels())
        // The waiting pixel fails again: its attempt is counted.
        clicked("second")
        assertEquals(listOf("first" to 2, "second" to 1), pendingPixels())

        pixels.isDown = false
        clicked("third")
        assertEquals(emptyList<Pair<String, Int>>(), pendingPixels())
        assertEquals(listOf("first", "first", "second", "first", "second", "third"), pixels.hits)
    }

    private fun serverBanner(type: String, payload: JSONObject, placement: String? = null) =
        JSONObject().put("type", type).put("payload", payload.toString()).putOpt("placementId", placement)

    /** The banner rows above the launcher list's first mail. */
    private fun MailPortalActivity.banners(): RecyclerView? =
        (findViewById<ListView>(com.my.mail.R.id.mails_list).getChildAt(0) as? ViewGroup)?.getChildAt(0) as? RecyclerView

    /** The rows' titles; a row without one (an SDK's view) has none. */
    private fun RecyclerView.titles() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.ad_title)?.text?.toString() }

    @Test
    fun theLaunchersListShowsTheServersBannersAboveTheMailsAndATappedOneOpensItsLink() {
        fixture.mailbox.deliver("m1", 0L, "Hello", "bob@mail.ru")
        // A myTarget ad that the server sent whole (no placement to ask for), a parallax banner, a Facebook placement.
        val myTarget = JSONObject().put("nativeads", JSONObject().put("banners", JSONArray().put(JSONObject().put("title", "Game"))))
        fixture.api.adBanners["mail_list"] = listOf(
            serverBanner("rb_server", JSONObject().put("title", "Sale").put("trackingLink", "https://ads.example/sale")),
            serverBanner("mytarget", myTarget),
            serverBanner("rb_server_parallax", JSONObject().put("title", "Wide")),
            serverBanner("facebook", JSONObject(), "fb1"),
        )

        val launcher = Robolectric.buildActivity(MailPortalActivity::class.java).setup().get()
        // The Facebook SDK has no ad to fill its row: the row is given up.
        await { launcher.banners()?.titles() == listOf("Sale", "Game", "Wide") }

        launcher.banners()!!.getChildAt(0).performClick()
        idle()
        val opened = shadowOf(launcher).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://ads.example/sale", opened.dataString)
    }

    @Test
    fun theMailSentSnackbarAfterASendCarriesTheAdOfItsPlacement() {
        // As WriteLetterTest: the snackbar manager of an earlier test's app is let go (the fixture lets go of the view models' factory).
        ReflectionHelpers.setStaticField(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null)
        fixture.configure("""{"ad_config": {"mt_snackbar_ad_enabled": true, "mt_snackbar_placement": 5}}""")
        NativeAd.inventory[5] = NativePromoBanner("Snack", "Tasty", "Order")
        val launcher = Robolectric.buildActivity(MailPortalActivity::class.java).setup().get()

        val compose = Robolectric.buildActivity(WriteActivity::class.java, WriteActivity.createIntent(app, com.my.mail.R.string.action_new_mail))
            .setup().get()
        compose.findViewById<EditText>(com.my.mail.R.id.to).setText("bob@mail.ru")
        compose.findViewById<EditText>(com.my.mail.R.id.subject).setText("Hello")
        compose.findViewById<View>(com.my.mail.R.id.send_button).performClick()

        val sent = app.getString(com.my.mail.R.string.mail_sent)
        await { launcher.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() == sent }
        val snackbar = launcher.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_text).parent.parent as View
        assertEquals("Snack", snackbar.findViewById<TextView>(R.id.ad_title).text.toString())
    }
}
