/*
 * Drives AdBannerTracker against a real view laid out in a Robolectric activity. Its listener
 * callbacks are recorded as strings, so each test compares the order of the started, shown and
 * timeout events. The tracker times visibility by the wall clock, so the tests sleep and advance
 * the main looper in 50 ms steps. The last test checks the missing-fields text and flags that
 * MissingInfoProviderFactory builds for RB banner types.
 */
package ru.pelraro.ads

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.pelraro.ads.model.data.FolderBanner
import ru.pelraro.ads.model.data.provider.AdProvider
import ru.pelraro.ads.model.data.provider.AdProviderType.RbType
import ru.pelraro.ads.model.data.provider.RbBaseAdProvider
import ru.pelraro.ads.model.entity.AdRbExtras
import ru.pelraro.ads.model.entity.FolderBannerSettingsEntity
import ru.pelraro.ads.ui.folder.rb.MissingInfoProviderFactory
import ru.pelraro.ads.ui.folder.tracking.AdBannerTracker

/** The mail list's banner rows: impressions counted by visibility, missing-field diagnostics. */
@RunWith(RobolectricTestRunner::class)
class AdBannerUiTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * One provider, empty statistics and default settings: only the provider differs between
     * tests.
     */
    private fun banner(provider: AdProvider) = FolderBanner("list", listOf(provider), emptyList(), FolderBannerSettingsEntity(), null, null, 0)

    private fun bannerView(): View {
        val view = View(activity)
        // A fixed 200 by 100 size inside a frame layout gives the view an on-screen area to
        // measure.
        activity.setContentView(FrameLayout(activity).apply { addView(view, FrameLayout.LayoutParams(200, 100)) })
        // Idling runs the layout pass before any tracking starts.
        shadowOf(Looper.getMainLooper()).idle()
        return view
    }

    /** The visibility checks time the view by the wall clock: let it and the main looper run. */
    private fun runFor(millis: Long) {
        // Only whole 50 ms steps run: 150 gives three steps, and anything under 50 gives none.
        repeat((millis / 50).toInt()) {
            Thread.sleep(50)
            // The sleep moves the wall clock and idleFor moves the looper clock by the same 50 ms,
            // so the tracker's posted checks fire in step.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        }
    }

    private class Events : AdBannerTracker.BannerTrackingListener {
        /**
         * Callbacks are appended in the order they arrive.
         */
        val list = mutableListOf<String>()
        override fun onBannerShown(banner: FolderBanner) { list += "shown" }
        override fun onBannerViewTimeout(banner: FolderBanner) { list += "timeout" }
        override fun onBannerTrackingStarted(banner: FolderBanner) { list += "started" }
    }

    @Test
    fun aBannerInViewForItsDurationCountsOneImpression() {
        val events = Events()
        // Worked timeline: the banner needs 300 ms in view to be shown, then a further 1000 ms
        // extra duration before the timeout. The checkpoints below fall at 150, 850 and 1850 ms.
        val tracker = AdBannerTracker(AdConfiguration.TrackingConfig(visibilitySquare = 50F, visibilityDurationMillis = 300, visibilityExtraDurationMillis = 1000), events)
        val view = bannerView()
        val banner = banner(RbBaseAdProvider.RbAdProvider(RbType.RB_SERVER, "1", AdRbExtras()))

        tracker.startTracking(view, banner)
        runFor(150)
        // At 150 ms the view has been in view for less than the 300 ms needed.
        assertEquals(listOf("started"), events.list)
        runFor(700)
        assertEquals(listOf("started", "shown"), events.list)
        runFor(1000)
        assertEquals(listOf("started", "shown", "timeout"), events.list)

        // A shown banner is not tracked again, even after its tracking stopped.
        tracker.stopTracking(banner)
        tracker.startTracking(view, banner)
        // 500 ms is longer than the 300 ms duration, so a second shown event would have had time
        // to arrive.
        runFor(500)
        assertEquals(listOf("started", "shown", "timeout"), events.list)
    }

    @Test
    fun aBannerShownAtOnceStillTimesOutAfterTheExtraDuration() {
        val events = Events()
        // With a zero duration the banner counts as shown on the first check. The 300 ms extra
        // then brings the timeout within the 600 ms run.
        val tracker = AdBannerTracker(AdConfiguration.TrackingConfig(visibilityDurationMillis = 0, visibilityExtraDurationMillis = 300), events)

        tracker.startTracking(bannerView(), banner(RbBaseAdProvider.RbAdProvider(RbType.RB_SERVER, "1", AdRbExtras())))
        runFor(600)
        assertEquals(listOf("started", "shown", "timeout"), events.list)
    }

    @Test
    fun aBannerOutOfViewCountsNothingUntilItStaysInViewForTheDuration() {
        val events = Events()
        val tracker = AdBannerTracker(AdConfiguration.TrackingConfig(visibilityDurationMillis = 300, visibilityExtraDurationMillis = 5000), events)
        val view = bannerView()
        // The view is hidden before tracking starts.
        view.visibility = View.INVISIBLE

        tracker.startTracking(view, banner(RbBaseAdProvider.RbAdProvider(RbType.RB_SERVER, "1", AdRbExtras())))
        runFor(700)
        assertEquals(listOf("started"), events.list)

        view.visibility = View.VISIBLE
        // Only 200 of the needed 300 ms have passed in view. The 700 ms spent invisible earlier do
        // not count toward it.
        runFor(200)
        assertEquals(listOf("started"), events.list)
        runFor(700)
        assertEquals(listOf("started", "shown"), events.list)
    }

    @Test
    fun theMissingFieldsTextListsWhatAnRbBannerLacks() {
        // The first argument is the tracking link, null here. So trackLink is listed together with
        // the absent iconUrl and title, comma-joined in that order.
        val common = MissingInfoProviderFactory.create(RbType.RB_SERVER)
            .buildMissingFieldsInfo(null, AdRbExtras(description = "Sale", imageUrl = "https://img"))
        assertEquals("iconUrl,title,trackLink", common.text)
        assertEquals(mapOf("title" to false, "description" to true, "iconUrl" to false, "trackLink" to true), common.flags)

        val complete = MissingInfoProviderFactory.create(RbType.RB_SERVER)
            .buildMissingFieldsInfo("https://track", AdRbExtras(title = "T", description = "D", iconUrl = "https://icon"))
        // When nothing is lacking, the text is empty rather than null.
        assertEquals("", complete.text)

        // Image-only banners need the image, not the texts.
        val imageOnly = MissingInfoProviderFactory.create(RbType.RB_SERVER_BIG_IMAGE)
            .buildMissingFieldsInfo("https://track", AdRbExtras(title = "T"))
        // Given only a title and a link, the big-image type lists just the image.
        assertEquals("imageUrl", imageOnly.text)
    }
}
