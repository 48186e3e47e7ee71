package ru.pelraro.ads.ui.folder

import android.content.Context
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import ru.pelraro.android_utils.SystemUtils

internal abstract class MovingAdChoicesDelegate(
    isAdChoicesLeft: Boolean
) {
    private val adChoicesOnLeft = isAdChoicesLeft

    protected fun applyLabelPosition(ad: BannersAdapter.FolderBannerModel, context: Context, labelView: View, mediaRatio: Float) {
        // Example: portrait with a notch, no CTA, ratio 1.78 and a 15-character disclaimer shifts
        // the label; a ratio of 1.4 does not.
        val placeLabelOnLeft = shouldShiftLabel(ad, context, mediaRatio)
        if (placeLabelOnLeft) {
            onPlaceLabelLeft()
        } else {
            onPlaceLabelRight()
        }
        // Reassigning layoutParams makes the view request a new layout, so the bias change takes
        // effect.
        val lp = labelView.layoutParams as ConstraintLayout.LayoutParams
        lp.horizontalBias = if (placeLabelOnLeft) 1f else 0f
        labelView.layoutParams = lp
    }

    // Shifts when ad choices sit on the left, or when exactly one of landscape / notch holds
    // and the ad has a call to action or a long disclaimer over wide media
    protected open fun shouldShiftLabel(ad: BannersAdapter.FolderBannerModel, context: Context, mediaRatio: Float): Boolean =
        adChoicesOnLeft ||
            !(SystemUtils.isLandscape(context) && SystemUtils.hasNotch(context)) &&
            (SystemUtils.isLandscape(context) || SystemUtils.hasNotch(context)) &&
            (!ad.ctaText.isNullOrEmpty() || mediaRatio >= 1.5f && (ad.disclaimer?.length ?: 0) >= 12)

    abstract fun onPlaceLabelLeft()

    abstract fun onPlaceLabelRight()

    companion object
}
