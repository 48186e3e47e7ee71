package ru.pelraro.ads.ui.folder.div

import android.os.Handler
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.yandex.div.core.view2.Div2View
import java.lang.ref.WeakReference
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.model.dto.divkit.DivKitConfig
import ru.pelraro.ads.ui.folder.BannersAdapter
import ru.pelraro.ads.ui.folder.div.extensions.AdDivExtension
import ru.pelraro.ads.ui.folder.holders.BannerHolder
import ru.pelraro.util.log.Logger

/** The ad's own views that a DivKit layout may host. */
class AdDivCustomAdapter

/** A banner row drawn by DivKit. */
class AdDivKitHolder(
    val div: Div2View,
    val config: AdConfiguration,
    val adapter: AdDivCustomAdapter,
    val extensions: List<AdDivExtension>,
) : BannerHolder(div)

/** Makes the DivKit row of a config entry in the activity's context; fails when the activity is gone. */
class AdDivKitHolderFactory(
    private val activity: WeakReference<FragmentActivity>,
    private val config: AdConfiguration,
    @Suppress("UNUSED_PARAMETER") handler: Handler,
    private val logger: Logger,
) {
    fun createHolder(entry: DivKitConfig.Entry, parent: ViewGroup, type: BannersAdapter.ItemViewType): AdDivKitHolder {
        val context = checkNotNull(activity.get()) { "Activity is gone" }
        logger.d("Create DivKit row ${entry.viewType} in ${parent.javaClass.simpleName}")
        return type.createDivHolder(Div2View(context), config, AdDivCustomAdapter(), emptyList())
    }
}
