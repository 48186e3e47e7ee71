/*
 * Shows a list of folder ad banners in a RecyclerView, choosing a view holder per banner's current
 * provider type and handing the actual data binding to one binder per provider, cached in a map.
 * submitBanners first moves each non-expired banner onto a ready provider, and then submits the
 * list. getItemViewType turns the provider type into an ItemViewType ordinal. onCreateViewHolder
 * builds a DivKit holder or inflates a layout for that ordinal, and onBindViewHolder binds the
 * holder through the provider's binder. Holders, binders and the visibility tracker call back into
 * this adapter, which reports to the stat tracker and funnel analytics and forwards to an optional
 * listener. After an unbind, a check posted to the main thread moves the banner to another ready
 * provider or removes it by submitting a shortened list.
 */
package ru.pelraro.ads.ui.folder

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.yandex.div.core.view2.Div2View
import java.lang.ref.WeakReference
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.AdExperimentHelper
import ru.pelraro.ads.AdFunnelAnalytics
import ru.pelraro.ads.AdFunnelAnalytics.AnalyticEvent
import ru.pelraro.ads.OnAdLoadCompleteListener
import ru.pelraro.ads.R
import ru.pelraro.ads.di.AdEntryPoint
import ru.pelraro.ads.model.data.Banner
import ru.pelraro.ads.model.data.FolderBanner
import ru.pelraro.ads.model.data.provider.AdProvider
import ru.pelraro.ads.model.data.provider.AdProviderType
import ru.pelraro.ads.model.data.provider.RbBaseAdProvider
import ru.pelraro.ads.model.dto.divkit.DivKitConfig
import ru.pelraro.ads.ui.AdChoicesDialog
import ru.pelraro.ads.ui.BannerCustomAction
import ru.pelraro.ads.ui.folder.div.AdDivCustomAdapter
import ru.pelraro.ads.ui.folder.div.AdDivKitHolder
import ru.pelraro.ads.ui.folder.div.AdDivKitHolderFactory
import ru.pelraro.ads.ui.folder.div.extensions.AdDivExtension
import ru.pelraro.ads.ui.folder.facebook.FacebookBannerHolder
import ru.pelraro.ads.ui.folder.google.multi.GoogleMultiformatHolder
import ru.pelraro.ads.ui.folder.google.small.GoogleNativeBannerHolder
import ru.pelraro.ads.ui.folder.google.video.GoogleVideoBannerHolder
import ru.pelraro.ads.ui.folder.google.web.GoogleWebBannerHolder
import ru.pelraro.ads.ui.folder.holders.BannerHolder
import ru.pelraro.ads.ui.folder.holders.BaseBannerHolder
import ru.pelraro.ads.ui.folder.holders.FolderBannerHolderWrapper
import ru.pelraro.ads.ui.folder.mytarget.carousel.MyTargetCarouselHolder
import ru.pelraro.ads.ui.folder.mytarget.multiformat.MyTargetMultiformatHolder
import ru.pelraro.ads.ui.folder.mytarget.multiformat.MyTargetMultiformatHolderSdk
import ru.pelraro.ads.ui.folder.mytarget.small.MyTargetBannerHolder
import ru.pelraro.ads.ui.folder.mytarget.video.MyTargetVideoHolder
import ru.pelraro.ads.ui.folder.mytarget.web.MyTargetBannerWebHolder
import ru.pelraro.ads.ui.folder.rb.RbAdChoicesHolderWrapper
import ru.pelraro.ads.ui.folder.rb.RbBannerHolder
import ru.pelraro.ads.ui.folder.rb.big.RbBigBannerHolder
import ru.pelraro.ads.ui.folder.rb.big.RbExpandableBannerHolder
import ru.pelraro.ads.ui.folder.rb.big.RbImageOnlyBannerHolder
import ru.pelraro.ads.ui.folder.rb.multi.RbMultiformatHolder
import ru.pelraro.ads.ui.folder.rb.parallax.ParallaxBannerHolder
import ru.pelraro.ads.ui.folder.rb.parallax.ParallaxSettingsProvider
import ru.pelraro.ads.ui.folder.tracking.AdBannerTracker
import ru.pelraro.ads.ui.folder.tracking.AdStatTracker
import ru.pelraro.ads.utils.applyAdTextStyle
import ru.pelraro.ads.utils.mergeProviders
import ru.pelraro.android_utils.ApplicationContext
import ru.pelraro.util.log.Logger

/**
 * Adapter over FolderBanner items. The diff callback identifies items by their position field and
 * not by object identity.
 */
class BannersAdapter(
    activity: FragmentActivity,
    private val statTracker: AdStatTracker,
    private val parallaxSettingsProvider: ParallaxSettingsProvider
) : ListAdapter<FolderBanner, FolderBannerHolderWrapper>(object :
    DiffUtil.ItemCallback<FolderBanner>() {

    /**
     * A new banner with the same position as an old one counts as the same item, so DiffUtil
     * rebinds that row instead of removing it and inserting a new one.
     */
    override fun areItemsTheSame(oldItem: FolderBanner, newItem: FolderBanner): Boolean {
        return oldItem.position == newItem.position
    }

    /**
     * Contents are compared with equals, so a change that equals does not detect causes no rebind.
     */
    override fun areContentsTheSame(oldItem: FolderBanner, newItem: FolderBanner): Boolean {
        return oldItem == newItem
    }
}), OnAdLoadCompleteListener,
    OnBannerVisibleListener,
    BannerActionListener,
    AdBannerTracker.BannerTrackingListener {

    // Held weakly so the adapter does not keep the activity alive; the AdChoices and close dialogs
    // read it back through get().
    private val activityRef = WeakReference(activity)
    private val appContext = ApplicationContext(activity)
    // Configuration and services come from AdEntryPoint, keyed by the application context and not
    // by the activity.
    private val adConfiguration: AdConfiguration = AdEntryPoint.getAdConfiguration(appContext.context)
    private val funnelAnalytics: AdFunnelAnalytics = AdEntryPoint.getFunnelAnalytics(appContext.context)
    private val shownCounter: AdsShownCounter = AdEntryPoint.getAdsShownCounter(appContext.context)
    private val logger: Logger = AdEntryPoint.getLogger(appContext.context)
    private val divKitConfig: DivKitConfig? = AdEntryPoint.getDivKitConfig(appContext.context)
    private val readyProviderFilter: ReadyProviderFilter = AdEntryPoint.getReadyProviderFilter(appContext.context)
    // Reports visibility tracking back to this adapter through the BannerTrackingListener
    // callbacks below.
    private val bannerTracker = AdBannerTracker(adConfiguration.trackingConfig, this)
    // Main-looper handler, used to post provider checks after animations and shared with the
    // DivKit holder factory.
    private val handler = Handler(Looper.getMainLooper())
    // One binder per provider, created lazily in getBinder and dropped on unbind, provider change
    // or destroy. Values are stored as Any and cast to AbstractBannerBinder on every read.
    private val binders = hashMapOf<AdProvider, Any>()
    private val divHolderFactory = AdDivKitHolderFactory(activityRef, adConfiguration, handler, logger.createLogger("DivKit"))

    // The display fields a folder banner model exposes; disclaimer has a default getter returning
    // null, so implementers may leave it out.
    interface FolderBannerModel {
        val description: String?
        val ctaText: String?
        val iconUrl: String?
        val imageUrl: String?
        val title: String?
        val category: String?
        val disclaimer: String?
            get() = null
    }

    // Optional outside listener; every call forwarded to it is null-safe, so events with no
    // listener set are only tracked.
    private var listener: BannerActionListener? = null
    private var enabled = true

    // Captured in onAttachedToRecyclerView and null before that; while it is null, onUnbind
    // schedules no provider check.
    private var itemAnimator: RecyclerView.ItemAnimator? = null

    // Each entry pairs a layout resource with a holder factory. The entry's ordinal is the int
    // view type RecyclerView sees: getItemViewType returns it and onCreateViewHolder indexes
    // values() with it.
    enum class ItemViewType(
        val itemViewRes: Int
    ) {
        PARALLAX(R.layout.item_banner_parallax) {
            override fun createHolder(view: View, adConfig: AdConfiguration):
                    ParallaxBannerHolder = ParallaxBannerHolder(view, adConfig.appearanceConfig)
        },
        /**
         * The server banner holder is wrapped in RbAdChoicesHolderWrapper, as are the other RB
         * entries except PARALLAX and RB_SERVER_EXPANDABLE.
         */
        RB_SERVER(R.layout.item_banner_rb) {
            override fun isDivSupported() = true
            override fun createHolder(view: View, adConfig: AdConfiguration):
                    RbAdChoicesHolderWrapper<RbBannerHolder> =
                RbAdChoicesHolderWrapper(RbBannerHolder(view, adConfig))
        },
        RB_SERVER_BIG(R.layout.item_banner_rb_big) {
            override fun createHolder(view: View, adConfig: AdConfiguration):
                    RbAdChoicesHolderWrapper<RbBigBannerHolder> =
                RbAdChoicesHolderWrapper(RbBigBannerHolder(view, adConfig))
        },
        RB_SERVER_BIG_IMAGE(R.layout.item_banner_rb_big_image) {
            override fun createHolder(view: View, adConfig: AdConfiguration):
                    RbAdChoicesHolderWrapper<RbImageOnlyBannerHolder> =
                RbAdChoicesHolderWrapper(RbImageOnlyBannerHolder(view, adConfig.appearanceConfig))
        },
        /**
         * Uses the same holder class as RB_SERVER_BIG_IMAGE and differs only in its layout
         * resource.
         */
        RB_SERVER_WIDE_IMAGE(R.layout.item_banner_rb_wide_image) {
            override fun createHolder(view: View, adConfig: AdConfiguration):
                    RbAdChoicesHolderWrapper<RbImageOnlyBannerHolder> =
                RbAdChoicesHolderWrapper(RbImageOnlyBannerHolder(view, adConfig.appearanceConfig))
        },
        RB_SERVER_EXPANDABLE(R.layout.item_banner_rb_expandable) {
            override fun createHolder(view: View, adConfig: AdConfiguration):
                    RbExpandableBannerHolder = RbExpandableBannerHolder(view, adConfig.appearanceConfig)
        },
        RB_SERVER_MULTIFORMAT(R.layout.item_banner_multiformat_container) {
            override fun createHolder(view: View, adConfig: AdConfiguration):
                    RbAdChoicesHolderWrapper<RbMultiformatHolder> =
                RbAdChoicesHolderWrapper(RbMultiformatHolder(view, adConfig))
        },
        GOOGLE(R.layout.item_banner_google) {
            override fun createHolder(view: View, adConfig: AdConfiguration):
                    GoogleNativeBannerHolder = GoogleNativeBannerHolder(view, adConfig)
        },
        /**
         * All three Google web entries, like MY_TARGET_WEB, share item_banner_web. They differ
         * only in the integer, if any, passed to GoogleWebBannerHolder.
         */
        GOOGLE_WEB_50(R.layout.item_banner_web) {
            override fun createHolder(view: View, adConfig: AdConfiguration):
                    GoogleWebBannerHolder = GoogleWebBannerHolder(view)
        },
        GOOGLE_WEB_250(R.layout.item_banner_web) {
            override fun createHolder(view: View, adConfig: AdConfiguration):
                    GoogleWebBannerHolder = GoogleWebBannerHolder(view, 250)
        },
        GOOGLE_WEB_NATIVE(R.layout.item_banner_web) {
            override fun createHolder(view: View, adConfig: AdConfiguration):
                    GoogleWebBannerHolder = GoogleWebBannerHolder(view, 112)
        },
        GOOGLE_VIDEO(R.layout.item_banner_google_video) {
            override fun createHolder(view: View, adConfig: AdConfiguration):
                    GoogleVideoBannerHolder = GoogleVideoBannerHolder(view, adConfig)
        },
        GOOGLE_MULTIFORMAT(R.layout.item_banner_google_multiformat) {
            override fun createHolder(view: View, adConfig: AdConfiguration):
                    GoogleMultiformatHolder = GoogleMultiformatHolder(view, adConfig)
        },
        MY_TARGET(R.layout.item_banner_mytarget) {
            override fun isDivSupported() = true
            override fun createHolder(view: View, adConfig: AdConfiguration):
                    BannerHolder = MyTargetBannerHolder(view, adConfig)
        },
        MY_TARGET_WEB(R.layout.item_banner_web) {
            override fun createHolder(view: View, adConfig: AdConfiguration):
                    MyTargetBannerWebHolder = MyTargetBannerWebHolder(view)
        },
        /**
         * The SDK or the custom multiformat holder is chosen from mtConfig.useSdkMultiformat each
         * time a holder is created, not once per adapter.
         */
        MY_TARGET_MULTIFORMAT(R.layout.item_banner_multiformat_container) {
            override fun isDivSupported() = true
            override fun createHolder(view: View, adConfig: AdConfiguration):
                    BaseBannerHolder {
                return if (adConfig.mtConfig.useSdkMultiformat) MyTargetMultiformatHolderSdk(view, adConfig)
                else MyTargetMultiformatHolder(view, adConfig)
            }
        },
        MY_TARGET_VIDEO(R.layout.item_banner_mytarget_video) {
            override fun createHolder(view: View, adConfig: AdConfiguration):
                    MyTargetVideoHolder = MyTargetVideoHolder(view, adConfig)
        },
        MY_TARGET_CAROUSEL(R.layout.item_banner_carousel) {
            override fun createHolder(view: View, adConfig: AdConfiguration):
                    MyTargetCarouselHolder = MyTargetCarouselHolder(view, adConfig)
        },
        FACEBOOK(R.layout.item_banner_facebook) {
            override fun createHolder(view: View, adConfig: AdConfiguration):
                    FacebookBannerHolder = FacebookBannerHolder(view, adConfig)
        };

        /**
         * Shared by every entry: the Div2View is wrapped together with the custom adapter and
         * extensions given by the DivKit holder factory.
         */
        fun createDivHolder(
            div2View: Div2View,
            adConfig: AdConfiguration,
            customAdapter: AdDivCustomAdapter,
            extensions: List<AdDivExtension>
        ): AdDivKitHolder {
            return AdDivKitHolder(div2View, adConfig, customAdapter, extensions)
        }

        /**
         * Only RB_SERVER, MY_TARGET and MY_TARGET_MULTIFORMAT override this to true, so only those
         * view types ever try a DivKit holder.
         */
        open fun isDivSupported(): Boolean = false

        abstract fun createHolder(
            view: View,
            adConfig: AdConfiguration
        ): BannerHolder

        companion object {
            /**
             * Maps a provider type to the view type that renders it; several provider types may
             * share one entry. For example, STUB renders as RB_SERVER and
             * MY_TARGET_MULTIFORMAT_NATIVE_HOLDER renders as MY_TARGET. Any unlisted type throws
             * IllegalStateException, which reaches getItemViewType during layout.
             */
            fun viewTypeFor(type: AdProviderType): ItemViewType {
                return when {
                    type == AdProviderType.RbType.STUB ||
                            type == AdProviderType.RbType.RB_SERVER -> RB_SERVER
                    type == AdProviderType.RbType.RB_SERVER_BIG -> RB_SERVER_BIG
                    type == AdProviderType.RbType.RB_SERVER_BIG_IMAGE -> RB_SERVER_BIG_IMAGE
                    type == AdProviderType.RbType.RB_SERVER_EXPANDABLE -> RB_SERVER_EXPANDABLE
                    type == AdProviderType.RbType.RB_SERVER_MULTIFORMAT -> RB_SERVER_MULTIFORMAT
                    type == AdProviderType.RbType.RB_SERVER_PARALLAX -> PARALLAX
                    type == AdProviderType.RbType.RB_SERVER_WIDE_IMAGE -> RB_SERVER_WIDE_IMAGE
                    type == AdProviderType.FacebookType.FACEBOOK -> FACEBOOK
                    type == AdProviderType.GoogleType.GOOGLE -> GOOGLE
                    type == AdProviderType.GoogleType.GOOGLE_MULTIFORMAT -> GOOGLE_MULTIFORMAT
                    type == AdProviderType.GoogleType.GOOGLE_VIDEO -> GOOGLE_VIDEO
                    type == AdProviderType.GoogleType.GOOGLE_X_250 -> GOOGLE_WEB_250
                    type == AdProviderType.GoogleType.GOOGLE_X_50 -> GOOGLE_WEB_50
                    type == AdProviderType.GoogleType.GOOGLE_X_NATIVE -> GOOGLE_WEB_NATIVE
                    type == AdProviderType.MyTargetType.MY_TARGET -> MY_TARGET
                    // The SDK-only multiformat type is the "mail sent" snackbar's (BinderUtil has no list binder for
                    // it); a combined ad shows as a multiformat one until it knows its type.
                    type == AdProviderType.MyTargetType.MY_TARGET_MULTIFORMAT ||
                            type == AdProviderType.MyTargetType.MY_TARGET_COMBINED -> MY_TARGET_MULTIFORMAT
                    type == AdProviderType.MyTargetType.MY_TARGET_MULTIFORMAT_NATIVE_HOLDER -> MY_TARGET
                    type == AdProviderType.MyTargetType.MY_TARGET_CAROUSEL -> MY_TARGET_CAROUSEL
                    type == AdProviderType.MyTargetType.MY_TARGET_VIDEO -> MY_TARGET_VIDEO
                    type == AdProviderType.MyTargetType.MY_TARGET_WEB -> MY_TARGET_WEB
                    else -> throw IllegalStateException(
                        "unsupported type for banner adapter"
                    )
                }
            }
        }
    }

    // Looks up the binder for the banner's current provider and creates it with BinderUtil on
    // first use, passing this adapter twice as listener. Binding the same provider again reuses
    // one binder. The cast is unchecked.
    private fun getBinder(banner: FolderBanner): AbstractBannerBinder<*, *> {
        return binders.getOrPut(banner.provider) {
            BinderUtil.createBinder(
                appContext,
                banner,
                this,
                this,
                parallaxSettingsProvider
            )
        } as AbstractBannerBinder<*, *>
    }

    // The list last submitted: currentList lags behind it until the diff of a submission is done.
    private var submitted: List<FolderBanner> = emptyList()

    // Every submission, including those from removeBanner, clear and destroy, passes through here.
    // A null list is recorded as empty before the diff starts.
    override fun submitList(list: List<FolderBanner>?) {
        submitted = list.orEmpty()
        super.submitList(list)
    }

    // Finds the banner by position in the last submitted list, so a pending diff does not hide it.
    // For example, submitted positions [0, 3, 7] and a dismissed banner with position 3 give index
    // 1 and a new list [0, 7].
    private fun removeBanner(banner: FolderBanner) {
        val index = submitted.indexOfFirst { it.position == banner.position }

        // indexOfFirst returns -1 when nothing matches, which equals NO_POSITION; that case is
        // only reported to funnel analytics.
        if (index != RecyclerView.NO_POSITION) {
            // The last submitted list is read-only, so a modified copy is submitted and the removal goes
            // through the diff.
            val newList = submitted.toMutableList()
            newList.removeAt(index)
            submitList(newList)
        } else {
            funnelAnalytics.trackError(
                "delete_index_not_found",
                banner
            )
        }
    }

    // Returns null when the filter finds no ready provider among the options; the banner's
    // position is passed through as positionForUser.
    private fun pickReadyProvider(
        options: List<AdProvider>,
        readyProviderFilter: ReadyProviderFilter,
        positionForUser: Int
    ): AdProvider? = readyProviderFilter.findReadyProvider(options, positionForUser)

    // Casts the provider to RbBaseAdProvider, so a banner from another provider type throws
    // ClassCastException here. With no adChoicesExtras, no dialog is shown.
    override fun showAdChoices(banner: FolderBanner) {
        (banner.provider as RbBaseAdProvider)
            .adChoicesExtras?.let { adChoices ->

                val itemClickListener = AdChoicesDialog.ItemClickListener { item ->
                    val action = adChoices.actions[item]

                    // An action with an empty url but a stat url only sends that stat; every other
                    // action goes to the listener.
                    if (TextUtils.isEmpty(action.url) && action.statUrl != null) {
                        statTracker.trackAdChoicesStat(action.statUrl)
                    } else {
                        listener?.onChoiceAction(action)
                    }

                    // Checked after either branch, so an action can both send its stat or reach
                    // the listener and dismiss the banner.
                    if (action.closesBanner) {
                        onDismissed(banner, DismissedBy.AdChoices)
                    }
                }

                // Dialog rows are the action titles in action order, so the clicked index maps
                // straight back to adChoices.actions[item].
                AdChoicesDialog(
                    activityRef.get()!!,
                    adChoices.actions.map { it.title },
                    true,
                    itemClickListener
                ).show()

            }
    }

    // Every custom action is tracked and forwarded; a CTA click is also sent to the stat tracker,
    // which assumes the banner is a FolderBanner.
    override fun onCustomAction(banner: Banner, action: BannerCustomAction, customParams: Map<*, *>) {
        funnelAnalytics.trackCustomAction(action.name, banner, customParams)
        listener?.onCustomAction(banner, action, customParams)
        if (action == BannerCustomAction.CtaClick) {
            statTracker.trackCtaClick(banner as FolderBanner)
        }
    }

    // Called by a binder for its banner. The ItemAnimator runs the callback once animations
    // finish, or at once if none are running.
    override fun onUnbind(banner: FolderBanner) {
        // Once running animations finish, switch to another ready provider or drop the banner
        itemAnimator?.isRunning {
            scheduleProviderCheck(this, banner)
        }

        // The provider's binder is removed so the next bind of that provider creates a new one,
        // and it is unbound once here.
        binders.remove(banner.provider)?.let { binder ->
            logger.d("Unbind failed binder of type ${banner.provider.type}")
            (binder as AbstractBannerBinder<*, *>).unbind()
        }
    }

    // Visibility tracking starts only after the holder is bound, on the holder's root view.
    override fun onHolderBound(bannerHolder: FolderBannerHolderWrapper) {
        bannerTracker.startTracking(bannerHolder.bannerHolder.view, bannerHolder.banner)
    }

    fun setListener(listener: BannerActionListener?) {
        this.listener = listener
    }

    // The order is stats, the optional event, removal from the list, then the listener and the
    // optional close dialog. The banner is already leaving the list when the listener hears of it.
    override fun onDismissed(banner: FolderBanner, dismissedBy: DismissedBy) {
        statTracker.trackDismiss(banner, dismissedBy)
        if (dismissedBy is DismissedBy.WithEvent) {
            funnelAnalytics.trackEvent(dismissedBy.event, banner)
        }
        removeBanner(banner)
        listener?.onDismissed(banner, dismissedBy)
        if (OnCloseBannerDialog.shouldShow(adConfiguration.dialogOnCloseConfig, appContext.context)) {
            OnCloseBannerDialog.show(
                activityRef.get()!!,
                logger
            )
        }
    }

    // A show is reported together with every click, before the click itself.
    override fun onClick(banner: FolderBanner) {

        statTracker.trackShow(banner)
        statTracker.trackClick(banner)
        funnelAnalytics.trackEvent(AnalyticEvent.CLICK, banner)

        listener?.onClick(banner)
    }

    fun clear() {
        submitList(emptyList())
    }

    // Returns the live map itself, so callers see and affect the adapter's binders.
    fun getBinders() = binders

    // Unbinds every cached binder and empties the map before the empty list is submitted, so later
    // unbind callbacks find no binder to unbind again.
    fun destroy() {
        binders.values.forEach { (it as AbstractBannerBinder<*, *>).unbind() }
        binders.clear()
        clear()
    }

    // Binds the item at position through its provider's binder. Repeated binds of an unchanged
    // holder are skipped, for example when notifyItemChanged finds nothing new.
    override fun onBindViewHolder(holder: FolderBannerHolderWrapper, position: Int) {
        logger.d("Bind ${holder::class.java.simpleName}")

        val banner = getItem(position)

        val holderBanner = holder.currentBanner
        val isChangedBanner = holderBanner != null && holder.isBound() && holderBanner != banner
        val isChangedProvider = holderBanner != null && holder.isBound() && holder.boundProvider != banner.provider

        // When the recycled holder was bound to another banner or provider, that old provider's
        // binder is removed and unbound before the new binder is fetched. This keeps one binder
        // per live provider.
        if (isChangedBanner || isChangedProvider) {
            (binders.remove(holder.boundProvider) as AbstractBannerBinder<*, *>?)?.unbind()
        }

        val binder = getBinder(banner)
        val isSame = binder.isAlreadyBound(holder, banner)
        if (isSame) {
            logger.d("Holder didn't change, skip bind")
            return
        }

        // The banner is attached before the BIND event and binder.bind, so the binder sees the
        // holder's new banner.
        holder.attachBanner(banner)

        funnelAnalytics.trackEvent(AnalyticEvent.BIND, banner)

        binder.bind(holder)

        // Experiments are applied last, on top of the views the binder just filled.
        AdExperimentHelper.applyExperiments(appContext.context, holder.bannerHolder, adConfiguration.appearanceConfig)
    }

    // viewType is an ItemViewType ordinal from getItemViewType. A DivKit config entry matches when
    // its viewType equals the entry name, ignoring case; for example, an entry "rb_server" is used
    // for RB_SERVER.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderBannerHolderWrapper {
        val itemViewType = ItemViewType.values()[viewType]

        val divKitEntry = divKitConfig?.entries?.find {
            it.viewType.equals(itemViewType.name, true)
        }

        // If the DivKit holder cannot be built, the error is logged and the normal inflated layout
        // is used instead of failing.
        if (itemViewType.isDivSupported() && divKitEntry != null) {
            try {
                val divHolder = divHolderFactory.createHolder(
                    divKitEntry,
                    parent,
                    itemViewType
                )

                return FolderBannerHolderWrapper(divHolder, this)
            } catch (e: Exception) {
                logger.e("DivView creation failed", e)
            }
        }

        // The layout comes from the experiment helper, so it may differ from the entry's
        // itemViewRes.
        val layoutRes = AdExperimentHelper.getItemLayout(adConfiguration, itemViewType)
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        applyAdTextStyle(view)

        val bannerHolder = itemViewType.createHolder(view, adConfiguration)

        return FolderBannerHolderWrapper(bannerHolder, this)
    }

    // The banner position serves as the item id; it is read from currentList, the list the adapter
    // currently shows.
    override fun getItemId(position: Int): Long {
        return currentList[position].position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        val itemType = ItemViewType.viewTypeFor(getItem(position).provider.type)
        return itemType.ordinal
    }

    // The binder is told only when the holder is still bound to the banner's current provider,
    // which is not yet the case right after a provider switch and before the rebind.
    override fun onViewAttachedToWindow(holder: FolderBannerHolderWrapper) {
        if (holder.boundProvider == holder.banner.provider) {
            getBinder(holder.banner).onAttachedToWindow(holder)
        }
    }

    // Tracking stops only for a matching provider, but the binder the holder was bound to always
    // hears of the detach if it is still cached.
    override fun onViewDetachedFromWindow(holder: FolderBannerHolderWrapper) {
        if (holder.boundProvider == holder.banner.provider) {
            bannerTracker.stopTracking(holder.banner)
        }

        binders[holder.boundProvider]?.let { binder ->
            binder as AbstractBannerBinder<*, *>
        }?.onDetachedFromWindow(holder)
    }

    // Stops tracking for the list being replaced and resets the shown counter, so counts cover
    // only the new list.
    fun submitBanners(banners: List<FolderBanner>) {
        currentList.forEach { banner ->
            bannerTracker.stopTracking(banner)
        }

        shownCounter.reset()

        // Expired banners are only left out of the provider choice; the list submitted below still
        // contains them.
        val filteredBanners = banners.filterNot { it.isExpired }

        filteredBanners.forEach { banner ->
            pickReadyProvider(
                banner.providers,
                readyProviderFilter,
                banner.position
            )?.let { provider ->
                logger.i("Set current provider to the ready $provider")
                // The banner is changed in place, before its list is submitted.
                banner.provider = provider
            }
        }

        submitList(banners)
    }

    // Every shown banner sends a stat, a funnel event and a counter increment.
    override fun onBannerShown(banner: FolderBanner) {
        statTracker.trackShow(banner)
        funnelAnalytics.trackEvent(AnalyticEvent.SHOWN, banner)

        shownCounter.increment()

    }

    override fun onBannerHidden(banner: FolderBanner) = Unit

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    // The animator is kept so onUnbind can wait for running animations before checking providers.
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        itemAnimator = recyclerView.itemAnimator
    }

    override fun onBannerTrackingStarted(banner: FolderBanner) {
        statTracker.trackTrackingStart(banner)
        funnelAnalytics.trackEvent(AnalyticEvent.START_TRACKING, banner)
    }

    override fun onSwipe(banner: FolderBanner) {
        funnelAnalytics.trackEvent(AnalyticEvent.SWIPE, banner)
    }

    // Pauses the binder of each banner in the shown list that has one cached; banners without a
    // binder are skipped.
    fun pauseBinders() {
        currentList.forEach {
            binders[it.provider]?.let { binder ->
                binder as AbstractBannerBinder<*, *>
            }?.pause()
        }
    }

    override fun onBannerViewTimeout(banner: FolderBanner) {
        funnelAnalytics.trackEvent(AnalyticEvent.EXTRA_TIMER, banner)
    }

    companion object {
        /**
         * Posted to the main handler, so the check runs after the current callback instead of
         * inside the animator's callback.
         */
        private fun scheduleProviderCheck(adapter: BannersAdapter, banner: FolderBanner) {
            adapter.handler.post {
                checkProviderOrRemove(adapter, banner)
            }
        }

        /**
         * Runs only while the banner is still shown; a banner already dismissed or replaced is
         * left alone. Its current provider is merged with its options before a ready one is
         * picked.
         */
        private fun checkProviderOrRemove(adapter: BannersAdapter, banner: FolderBanner) {
            if (adapter.currentList.indexOf(banner) != RecyclerView.NO_POSITION) {
                val providers = mergeProviders(banner.providers, banner.provider)
                val pickReadyProvider = adapter.pickReadyProvider(providers, adapter.readyProviderFilter, banner.position)

                val hasNoReadyProvider = banner.isExpired || pickReadyProvider == null
                // An expired banner, or one with no ready provider, is removed and the listener
                // receives NothingShown. Unlike onDismissed, no dismiss stat or close dialog
                // follows.
                if (hasNoReadyProvider) {
                    adapter.removeBanner(banner)
                    adapter.listener?.onDismissed(banner, DismissedBy.NothingShown)
                } else {
                    // Switching the provider and notifying the change leads onBindViewHolder to
                    // unbind the old provider's binder and bind with the new one.
                    banner.provider = pickReadyProvider!!
                    adapter.notifyItemChanged(adapter.currentList.indexOf(banner))
                }
            }
        }
    }
}
