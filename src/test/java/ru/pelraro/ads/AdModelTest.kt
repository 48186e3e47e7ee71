/*
 * Checks the ad model's rules apart from any screen. OmicronParser merges an omicron scheme with
 * an RB answer, and SavedBannerQueue serves ads by type once a shown-ads counter allows it. The
 * tracking-url DAO runs over an in-memory Room database. The remaining tests cover a
 * FolderBanner's click statistics and FolderBannerFilter's parsing. Schemes and answers are built
 * as JSON text and read with one Moshi instance using Kotlin reflection adapters; the payloads
 * inside an answer are JSON strings.
 */
package ru.pelraro.ads

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelraro.ads.model.data.FolderBanner
import ru.pelraro.ads.model.data.FolderBannerFilter
import ru.pelraro.ads.model.data.SavedBannerQueue
import ru.pelraro.ads.model.data.provider.AdProviderType.MyTargetType
import ru.pelraro.ads.model.data.provider.AdProviderType.RbType
import ru.pelraro.ads.model.data.provider.ExternalAdProvider
import ru.pelraro.ads.model.data.provider.RbBaseAdProvider
import ru.pelraro.ads.model.dto.omicron.AdOmicronSchemeDto
import ru.pelraro.ads.model.dto.omicron.AdRbSchemeDto
import ru.pelraro.ads.model.dto.omicron.OmicronParser
import ru.pelraro.ads.model.entity.AdRbExtras
import ru.pelraro.ads.model.entity.AdStatisticEntity
import ru.pelraro.ads.model.entity.AdStatisticEntity.ActionType
import ru.pelraro.ads.model.entity.AdTrackingUrlEntity
import ru.pelraro.ads.model.entity.FolderBannerSettingsEntity
import ru.pelraro.ads.model.error.NoBannersException
import ru.pelraro.ads.model.mytarget.MyTargetNativeAd
import ru.pelraro.ads.model.source.local.AdsDatabase
import ru.pelraro.ads.ui.folder.AdsShownCounter
import ru.pelraro.util.log.Log

/** The ad model's rules: merging the schemes, the saved banner queue, the tracking-url queue, banner statistics and filters. */
@RunWith(RobolectricTestRunner::class)
class AdModelTest {

    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    /**
     * The !! fails the test at once if the text does not parse to a scheme.
     */
    private fun omicron(json: String) = moshi.adapter(AdOmicronSchemeDto::class.java).fromJson(json)!!

    /**
     * putOpt leaves the parallax key out when it is null, so such an answer has no parallax entry.
     */
    private fun rb(vararg banners: JSONObject, parallax: JSONObject? = null) = moshi.adapter(AdRbSchemeDto::class.java)
        .fromJson(JSONObject().put("banners", JSONArray(banners.toList())).putOpt("parallax", parallax).toString())

    private fun entry(type: String, payload: String) = JSONObject().put("type", type).put("payload", payload)

    /**
     * Extras carry a title and one click statistic whose url ends in that title, so the statistic
     * can be traced back to its banner.
     */
    private fun extras(title: String) = JSONObject().put("title", title)
        .put("statistics", JSONArray().put(JSONObject().put("action", "click").put("url", "https://stat/$title"))).toString()

    @Test
    fun theSchemesMergeParallaxFirstWithFallbacks() {
        val scheme = omicron("""{"events":"list","parallax":{"frequencyCapTimeMs":0},"banners":{"banners":[
            {"providers":[{"type":"rb_server"}]},
            {"providers":[{"type":"rb_server_multiformat"}]},
            {"providers":[{"type":"rb_server_big"}]}]}}""")
        // The answer fills the scheme's three slots with mytarget, mytarget_multiformat and
        // rb_server_big carrying Sale. A parallax section carries a tracking link.
        val answer = rb(entry("mytarget", "mt-payload"), entry("mytarget_multiformat", "mtm"), entry("rb_server_big", extras("Sale")),
            parallax = JSONObject().put("extras", JSONObject().put("title", "Wide").put("trackingLink", "https://click/wide").put("timestamp", "1700000000")))

        val banners = OmicronParser.parse(moshi, scheme, answer).config.folders

        // The parallax banner comes first and takes the extras' trackingLink as its redirect url.
        assertEquals("https://click/wide", (banners[0].provider as RbBaseAdProvider.ParallaxRbAdProvider).myTargetRedirectUrl)
        // The other three follow the scheme's slots in order. Each takes the type of the answer
        // entry at its position, not the scheme's type.
        val (mt, multi, server) = banners.drop(1).map { it.provider }
        assertEquals(MyTargetType.MY_TARGET to "mt-payload", mt.type to (mt as ExternalAdProvider.MyTargetAdProvider).handleData)
        assertEquals(MyTargetType.MY_TARGET_MULTIFORMAT, multi.type)
        assertEquals(RbType.RB_SERVER_BIG to "Sale", server.type to (server as RbBaseAdProvider.RbAdProvider).extras.title)
        // The statistic listed in the payload's extras becomes the provider's extra statistic.
        assertEquals(listOf("https://stat/Sale"), server.extraStatistic.map { it.url })
        assertEquals(4, banners.size)
    }

    @Test
    fun withoutUsableProvidersThereAreNoBanners() {
        val scheme = omicron("""{"events":"list","banners":{"banners":[{"providers":[{"type":"rb_server"}]},
            {"providers":[{"type":"google","placementId":"g","autonomous":false}]}]}}""")

        // An answer with no banners still counts as an answer: the rb_server slot gets nothing,
        // and the non-autonomous google banner stays with its placement.
        assertEquals(listOf("g"), OmicronParser.parse(moshi, scheme, rb()).config.folders.map { it.provider.placementId })
        // A null answer drops the non-autonomous banner too. That leaves none, and parse throws
        // NoBannersException.
        val failure = runCatching { OmicronParser.parse(moshi, scheme, null) }.exceptionOrNull()
        assertTrue(failure is NoBannersException)
        // A scheme whose only provider has type tv makes parse throw IllegalStateException
        // instead.
        assertTrue(runCatching { OmicronParser.parse(moshi, omicron("""{"banners":{"banners":[{"providers":[{"type":"tv"}]}]}}"""), null) }
            .exceptionOrNull() is IllegalStateException)
    }

    @Test
    fun theSavedQueueServesAfterEnoughShownAdsAndDropsExpiredAndRepeatedOnes() {
        val counter = AdsShownCounter()
        // The queue holds only my_target, serves after one shown ad, keeps at most 2 per type, and
        // drops ads older than 60 s.
        val config = AdConfiguration.SavedBannerQueueConfig(true, listOf("my_target"), minShownAdsCount = 1, maxQueueSize = 2, bannerLifetimeSeconds = 60)
        val queue = SavedBannerQueue(config, counter, Log.getLog("ads"), AdAnalytics(Log.getLog("ads")))
        val now = System.currentTimeMillis()
        // 61 000 ms old against a 60 s lifetime.
        val old = MyTargetNativeAd(now - 61_000)
        val fresh = MyTargetNativeAd(now)
        queue.add(MyTargetType.MY_TARGET, old, 1)
        queue.add(MyTargetType.MY_TARGET, MyTargetNativeAd(now), 1)
        queue.add(MyTargetType.MY_TARGET, fresh, 2)
        queue.add(MyTargetType.MY_TARGET, MyTargetNativeAd(now), 3)
        queue.add(MyTargetType.MY_TARGET_VIDEO, MyTargetNativeAd(now), 4)

        // Nothing is served while the shown-ads counter is still below the minimum of 1.
        assertNull(queue.poll(MyTargetType.MY_TARGET))
        counter.increment()
        // The video ad's type is not configured, so only MY_TARGET is listed.
        assertEquals(listOf(MyTargetType.MY_TARGET), queue.typesSortedByFirstLoaded)
        // Of the five ads added, fresh is the one served, and after it the queue gives nothing
        // more.
        assertSame(fresh, queue.poll(MyTargetType.MY_TARGET))
        assertNull(queue.poll(MyTargetType.MY_TARGET))
    }

    @Test
    fun trackingUrlsAreRetriedUntilTheFourthAttempt() = runBlocking {
        // Room refuses queries on the main thread unless allowed, and Robolectric runs the test on
        // the main thread.
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AdsDatabase::class.java)
            .allowMainThreadQueries().build()
        val dao = db.adTrackingDao()
        dao.insertAll(listOf(AdTrackingUrlEntity("https://a", 0), AdTrackingUrlEntity("https://b", 3), AdTrackingUrlEntity("https://a", 2)))
        dao.update(AdTrackingUrlEntity("https://b", 4))
        // Once b's count reaches 4 it is no longer pending. For a, the pending list holds just the
        // row with 0.
        assertEquals(listOf(AdTrackingUrlEntity("https://a", 0)), dao.getPendingUrls())
        dao.delete(AdTrackingUrlEntity("https://a", 0))
        // Deleting that row leaves nothing pending.
        assertEquals(emptyList<AdTrackingUrlEntity>(), dao.getPendingUrls())
        db.close()
    }

    @Test
    fun aBannerCountsTheUnsentStatisticsOfItsProvider() {
        val rb = RbBaseAdProvider.RbAdProvider(RbType.RB_SERVER, "p", AdRbExtras(deeplink = "app://x"), id = 1)
        // Builds a statistic for a given provider id, which may be null, and sent flag.
        fun stat(type: ActionType, provider: Long?, sent: Boolean = false) = AdStatisticEntity(type.name, type, "u", null, provider).also { it.isSent = sent }
        val banner = FolderBanner("list", listOf(rb), listOf(stat(ActionType.CLICK, null), stat(ActionType.CLICK, 2),
            stat(ActionType.CLICK, 1, sent = true), stat(ActionType.DEEPLINK_CLICK, 1)), FolderBannerSettingsEntity(), null, null, 0,
            shouldReorderHeavy = true)

        // The old mode gives a single statistic of the four.
        assertEquals(1, banner.getClickStatistics(useNew = false).size)
        // The new mode gives two: one CLICK and provider 1's unsent DEEPLINK_CLICK, although three
        // of the four are CLICKs.
        assertEquals(listOf(ActionType.CLICK, ActionType.DEEPLINK_CLICK), banner.getClickStatistics(useNew = true).map { it.actionType })
        // Both copy and withExpired keep the shouldReorderHeavy setting.
        assertTrue(banner.copy(listOf(rb)).isReorderHeavy && banner.withExpired(true).isReorderHeavy)
    }

    @Test
    fun folderFiltersReadTheirIdsAndDropMalformedOnes() {
        // A well-formed id list reads back as written.
        assertEquals("1,2,3", FolderBannerFilter.fromStrings("1,2,3", null).filterString)
        // The exclude list given empty reads back empty.
        assertEquals("", FolderBannerFilter.fromStrings("1,x", "").excludeString)
        // Built from ids, a null filter with one exclude id 5 gives the string 5.
        assertEquals("5", FolderBannerFilter.fromIds(null, listOf(5L)).excludeString)
    }
}
