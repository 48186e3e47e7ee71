package ru.pelraro.ads.ui.folder.mytarget

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import ru.pelraro.ads.ui.folder.BannersAdapter

/** A myTarget ad that a row draws itself: its content, its kept image, its clicks and its AdChoices menu. */
interface InteractedMyTargetAd : BannersAdapter.FolderBannerModel {
    fun bannerImage(): Bitmap?

    fun saveBannerImage(bitmap: Bitmap)

    fun registerView(view: View, clickable: List<View?>, onClick: () -> Unit)

    fun onAdChoicesClick(context: Context)
}
