package ru.pelraro.ui.fragments.mailbox

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import ru.pelraro.ads.di.AdEntryPoint
import ru.pelraro.ads.model.data.AdChoicesExtras
import ru.pelraro.ads.model.data.Banner
import ru.pelraro.ads.model.data.FolderBanner
import ru.pelraro.ads.model.data.provider.RbBaseAdProvider
import ru.pelraro.ads.ui.BannerCustomAction
import ru.pelraro.ads.ui.folder.BannerActionListener
import ru.pelraro.ads.ui.folder.BannersAdapter
import ru.pelraro.ads.ui.folder.DismissedBy
import ru.pelraro.ads.ui.folder.rb.parallax.ParallaxSettingsProvider
import ru.pelraro.logic.navigation.Navigator
import ru.pelraro.logic.navigation.PendingActionObserver
import ru.pelraro.logic.navigation.executor.ActivityContextExecutor
import ru.pelraro.mailbox.cmd.Schedulers
import ru.pelraro.utils.Locator

/**
 * The ad banners of a mails list: once the list's view shows its first mails, the ad configuration's banners
 * ([ru.pelraro.ads.model.source.remote.AdRemoteSource.loadConfig]) load (after the mails, whose server requests go
 * first) and show through [BannersAdapter] above the list's first row; the adapter is destroyed with the view. A
 * tapped banner of the ad server (or its call-to-action button) opens its link, an AdChoices action its page,
 * through the app's [Navigator] (the SDKs' ads open their own).
 */
class MailsListBannersDelegate(private val fragment: Fragment) : BannerActionListener {

    private var adapter: BannersAdapter? = null
    private var banners: RecyclerView? = null
    private var isLoadStarted = false

    fun onCreateView() {
        val activity = fragment.requireActivity()
        val adapter = BannersAdapter(activity, AdEntryPoint.getAdStatTracker(activity), object : ParallaxSettingsProvider {})
        adapter.setListener(this)
        this.adapter = adapter
        banners = object : RecyclerView(activity) {
            // A list row may be as high as its rows: all the banners are laid out, not only the list's height of them.
            override fun onMeasure(widthSpec: Int, heightSpec: Int) =
                super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        }.apply {
            layoutManager = LinearLayoutManager(activity)
            isNestedScrollingEnabled = false
            this.adapter = adapter
        }
        isLoadStarted = false
    }

    /** Loads the banners once for the view, when it first shows mails. */
    fun onMailsShown() {
        val adapter = adapter?.takeUnless { isLoadStarted } ?: return
        isLoadStarted = true
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            AdEntryPoint.getAdRemoteSource(fragment.requireContext()).loadConfig(emptyList())?.let { adapter.submitBanners(it.folders) }
        }
    }

    /** The first [row] with the banners above it; the other rows as they are. */
    fun withBanners(row: View, parent: ViewGroup, position: Int): View {
        val banners = banners?.takeIf { position == 0 } ?: return row
        (banners.parent as? ViewGroup)?.removeView(banners)
        return LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            // The row stays the list's item to tap; the banners take their own taps.
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            addView(banners)
            addView(row)
        }
    }

    fun onDestroyView() {
        adapter?.destroy()
        adapter = null
        banners = null
    }

    override fun onClick(banner: FolderBanner) {
        when (val provider = banner.provider) {
            is RbBaseAdProvider.RbAdProvider -> provider.extras.deeplink ?: provider.trackingLink
            is RbBaseAdProvider.ParallaxRbAdProvider -> provider.extras.content.deeplink ?: provider.extras.content.trackingLink
            else -> null
        }?.let(::open)
    }

    override fun onChoiceAction(action: AdChoicesExtras.Action) {
        action.url?.let(::open)
    }

    private fun open(url: String) {
        val activity = fragment.activity ?: return
        Locator.from(activity).locate(Navigator::class.java).findPathFor(url)
            .observe(Schedulers.mainThread(), PendingActionObserver(ActivityContextExecutor(activity)))
    }

    override fun onDismissed(banner: FolderBanner, dismissedBy: DismissedBy) = Unit

    override fun showAdChoices(banner: FolderBanner) = Unit

    /** The call-to-action button opens the banner's link, as a tap on the banner does. */
    override fun onCustomAction(banner: Banner, action: BannerCustomAction, customParams: Map<*, *>) {
        if (action == BannerCustomAction.CtaClick) onClick(banner as FolderBanner)
    }

    override fun onSwipe(banner: FolderBanner) = Unit
}
