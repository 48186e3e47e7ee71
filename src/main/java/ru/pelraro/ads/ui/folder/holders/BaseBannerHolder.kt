package ru.pelraro.ads.ui.folder.holders

import android.view.View

/** A banner row whose views the ad's own holder draws (the SDKs' and the multiformat rows). */
abstract class BaseBannerHolder(itemView: View) : BannerHolder(itemView)
