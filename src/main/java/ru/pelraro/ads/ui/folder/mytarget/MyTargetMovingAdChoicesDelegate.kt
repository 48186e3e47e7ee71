/*
 * Positions a myTarget row's AdChoices icon on the side that the parent delegate picks for the ad
 * label. attachAdChoices keeps the icon, then calls applyLabelPosition. The parent's left or right
 * callback then moves the icon through its constraint horizontal bias.
 */
package ru.pelraro.ads.ui.folder.mytarget

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.ui.folder.BannersAdapter
import ru.pelraro.ads.ui.folder.MovingAdChoicesDelegate

/** Places a myTarget row's AdChoices icon and ad label on the sides that the config and the ad's content call for. */
internal class MyTargetMovingAdChoicesDelegate(
    private val bannerView: View,
    mode: AdConfiguration.AdChoicesConfig.Mode,
) : MovingAdChoicesDelegate(mode == AdConfiguration.AdChoicesConfig.Mode.LEFT) {

    private var icon: ImageView? = null

    fun attachAdChoices(model: BannersAdapter.FolderBannerModel, icon: ImageView, logoImage: View): ImageView {
        this.icon = icon
        // Width over height of the banner view, so 600×300 px gives 2.0. A view not yet laid out
        // (height 0) gives 0.
        val ratio = if (bannerView.height > 0) bannerView.width.toFloat() / bannerView.height else 0f
        applyLabelPosition(model, bannerView.context, logoImage, ratio)
        return icon
    }

    override fun onPlaceLabelLeft() = setIconBias(0f)

    override fun onPlaceLabelRight() = setIconBias(1f)

    private fun setIconBias(bias: Float) {
        val view = icon ?: return
        // The cast requires the icon's parent to be a ConstraintLayout.
        val lp = view.layoutParams as ConstraintLayout.LayoutParams
        lp.horizontalBias = bias
        view.layoutParams = lp
    }
}
