/*
 * Loads the ad configuration through AdRemoteSource, using an RbAdConfigProvider over a signed-in
 * data manager whose mail API answers with the banners each test puts in adBanners. The omicron
 * scheme names three banners. The tests cover how the server's answer fills the scheme, what the
 * scheme alone gives once the API is closed, and what the server's default placement gives without
 * a scheme. The last test checks that the app's configuration document supplies both the scheme
 * and the saved banner queue settings. The fixture is started before and stopped after each test.
 */
package ru.pelraro.ads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import ru.pelraro.ads.di.AdEntryPoint
import ru.pelraro.ads.model.data.AdConfig
import ru.pelraro.ads.model.data.provider.AdProviderType
import ru.pelraro.ads.model.data.provider.ExternalAdProvider
import ru.pelraro.ads.model.data.provider.RbBaseAdProvider
import ru.pelraro.ads.model.source.remote.AdRemoteSource
import ru.pelraro.ads.model.source.remote.RbAdConfigProvider
import ru.pelraro.logic.content.SignedInDataManager
import ru.pelraro.util.log.Log

/** Loading the ad configuration through the data manager's RB requests, against the mail API stand-in. */
@RunWith(RobolectricTestRunner::class)
class AdConfigLoadTest {

    /**
     * A fresh data manager fixture for each test instance.
     */
    private val fixture = SignedInDataManager()

    /**
     * Two RB banners around a myTarget one. The third is marked not autonomous, which is what the
     * no-answer test relies on.
     */
    private val scheme = """{"events":"list","banners":{"banners":[
        {"providers":[{"type":"rb_server","placementId":"p1"}]},
        {"providers":[{"type":"mytarget","placementId":"7"}]},
        {"providers":[{"type":"rb_server_big","placementId":"p2","autonomous":false}]}]}}"""

    @Before
    fun start() = fixture.start()

    @After
    fun stop() = fixture.stop()

    private fun load(configuration: AdConfiguration): AdConfig? {
        val log = Log.getLog("ads")
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        // The source is built by hand with the given configuration, a Moshi with Kotlin reflection
        // adapters, and analytics on the same log.
        return load(AdRemoteSource(RbAdConfigProvider(fixture.dataManager), moshi, AdFunnelAnalytics(log), configuration, log))
    }

    private fun load(source: AdRemoteSource): AdConfig? =
        fixture.result { done -> CoroutineScope(Dispatchers.IO).launch { done(source.loadConfig(emptyList())) } }

    /**
     * The payload is stored as a JSON string inside the object, not as a nested object.
     */
    private fun rbBanner(type: String, title: String) = JSONObject().put("type", type)
        .put("payload", JSONObject().put("title", title).toString())

    @Test
    fun theSchemeGetsTheServersBanners() {
        // The answer is registered under the slot key the scheme load asks for, not under the
        // default list placement used without a scheme.
        fixture.api.adBanners["YOUR_RB_SLOT_ID"] = listOf(rbBanner("rb_server", "Sale"), rbBanner("rb_server_big", "Big sale"))

        val banners = load(AdConfiguration(omicronJson = scheme))!!.folders

        // The two RB banners take their titles from the answer in scheme order, and the myTarget
        // one keeps the scheme's placement id 7.
        assertEquals(listOf("Sale", "Big sale"), banners.mapNotNull { (it.provider as? RbBaseAdProvider.RbAdProvider)?.extras?.title })
        assertEquals("7", banners.single { it.provider is ExternalAdProvider.MyTargetAdProvider }.provider.placementId)
    }

    @Test
    fun withoutAnAnswerTheSchemeAloneGivesTheAutonomousBanners() {
        // Closing the API leaves the load with no server answer at all.
        fixture.api.close()

        val banners = load(AdConfiguration(omicronJson = scheme))!!.folders

        // Only the autonomous banners remain: rb_server_big, marked autonomous false, is left out.
        assertEquals(listOf(AdProviderType.RbType.RB_SERVER, AdProviderType.MyTargetType.MY_TARGET), banners.map { it.provider.type })
        // With isAutonomousEmpty set, the same situation yields no config instead.
        assertNull(load(AdConfiguration(omicronJson = scheme, isAutonomousEmpty = true)))
    }

    @Test
    fun withoutASchemeTheServersDefaultBannersLoad() {
        // The unknown video type is skipped, so exactly one banner remains.
        fixture.api.adBanners["mail_list"] = listOf(rbBanner("rb_server", "Default"), rbBanner("video", "Unknown"))

        val banners = load(AdConfiguration())!!.folders

        assertEquals("Default", (banners.single().provider as RbBaseAdProvider.RbAdProvider).extras.title)
    }

    @Test
    fun theAppsConfigurationGivesTheLoaderItsSchemeAndTheSavedAdsQueue() {
        // JSONObject.quote embeds the scheme as a string value inside the configuration document.
        fixture.configure("""{"ad_config": {"scheme": ${JSONObject.quote(scheme)}, "saved_banner_queue": {"enabled": true,
            "banner_ttl": 600, "supported_banner_types": ["MY_TARGET"], "max_size_for_type": 2, "use_after_ads_shown_times": 3}}}""")
        fixture.api.adBanners["YOUR_RB_SLOT_ID"] = listOf(rbBanner("rb_server", "Sale"))

        val queue = AdEntryPoint.getAdConfiguration(fixture.app).savedBannerQueueConfig
        // Worked mapping: enabled gives isEnabled, use_after_ads_shown_times 3 gives
        // minShownAdsCount, max_size_for_type 2 gives maxQueueSize, and banner_ttl 600 gives
        // bannerLifetimeSeconds.
        assertEquals(listOf(true, listOf("MY_TARGET"), 3, 2, 600L),
            listOf(queue.isEnabled, queue.bannerTypes, queue.minShownAdsCount, queue.maxQueueSize, queue.bannerLifetimeSeconds))
        // This time the source comes from the entry point, so the scheme comes from the
        // configuration document.
        val banners = load(AdEntryPoint.getAdRemoteSource(fixture.app))!!.folders
        assertEquals(listOf(AdProviderType.RbType.RB_SERVER, AdProviderType.MyTargetType.MY_TARGET, AdProviderType.RbType.RB_SERVER_BIG),
            banners.map { it.provider.type })
        // The only RB answer, Sale, fills the first banner. rb_server_big stays in the list
        // because the server did answer.
        assertEquals("Sale", (banners.first().provider as RbBaseAdProvider.RbAdProvider).extras.title)
    }
}
