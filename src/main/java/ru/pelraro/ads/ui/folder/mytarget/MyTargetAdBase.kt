package ru.pelraro.ads.ui.folder.mytarget

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.model.data.provider.AdProviderType
import ru.pelraro.ads.model.mytarget.MyTargetBannerCache
import ru.pelraro.ads.model.mytarget.MyTargetNativeAd
import ru.pelraro.ads.ui.AdLoadingListener
import ru.pelraro.android_utils.ApplicationContext

/**
 * A myTarget ad of one kind: loads its native ad, and gives the loaded content to the rows. An ad that fills more
 * than one slot stays in the cache once loaded, so the placement's other slots show it too.
 */
abstract class MyTargetAdBase(
    private val applicationContext: ApplicationContext,
    private val bannerCache: MyTargetBannerCache,
    @Suppress("UNUSED_PARAMETER") config: AdConfiguration,
) : InteractedMyTargetAd {

    abstract val type: AdProviderType.MyTargetType

    abstract fun getSlotCount(): Int

    abstract fun createNativeAd(placementId: Int, appContext: Context): MyTargetNativeAd

    var nativeAd: MyTargetNativeAd? = null
        private set
    private var image: Bitmap? = null

    val isLoaded: Boolean
        get() = nativeAd?.multiformatBanner != null

    fun setNativeAd(ad: MyTargetNativeAd, listener: AdLoadingListener) {
        nativeAd = ad
        ad.loadingListener = listener
    }

    /** Loads the placement's ad, or the ad of the ad server's [payload] (which is that banner's alone, not cached). */
    fun load(placementId: Int, listener: AdLoadingListener, payload: String? = null) {
        val ad = createNativeAd(placementId, applicationContext.context)
        setNativeAd(ad, object : AdLoadingListener by listener {
            override fun onAdLoaded() {
                if (payload == null && getSlotCount() > 1) bannerCache.putAd(MyTargetBannerCache.createKey(placementId), ad)
                listener.onAdLoaded()
            }
        })
        if (payload != null) ad.handleData(payload) else ad.load()
    }

    override val title: String?
        get() = nativeAd?.multiformatBanner?.title
    override val description: String?
        get() = nativeAd?.multiformatBanner?.description
    override val ctaText: String?
        get() = nativeAd?.multiformatBanner?.ctaText
    override val iconUrl: String?
        get() = nativeAd?.multiformatBanner?.iconUrl
    override val imageUrl: String?
        get() = nativeAd?.multiformatBanner?.imageUrl
    override val category: String?
        get() = nativeAd?.multiformatBanner?.category
    override val disclaimer: String?
        get() = nativeAd?.multiformatBanner?.disclaimer

    override fun bannerImage(): Bitmap? = image

    override fun saveBannerImage(bitmap: Bitmap) {
        image = bitmap
    }

    override fun registerView(view: View, clickable: List<View?>, onClick: () -> Unit) {
        nativeAd?.registerView(view, clickable.filterNotNull(), onClick)
    }

    override fun onAdChoicesClick(context: Context) {
        nativeAd?.onAdChoicesClick(context)
    }
}
