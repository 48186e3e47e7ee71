package ru.pelraro.ads.ui.folder.mytarget

import ru.pelraro.ads.ui.folder.mytarget.multiformat.MyTargetMultiformatAd
import ru.pelraro.imageloader.ImageDownloader
import ru.pelraro.imageloader.ImageLoader
import ru.pelraro.util.log.Logger

/** A row that shows a myTarget ad: in the list ([bindAd]), or outside it where the SDK draws the ad ([bind]). */
interface MyTargetHolder {
    fun bindAd(
        ad: InteractedMyTargetAd,
        imageDownloader: ImageDownloader,
        imageLoader: ImageLoader,
        logger: Logger,
        analyticsDelegate: AnalyticsDelegate,
    )

    fun bind(ad: MyTargetMultiformatAd, logger: Logger) = Unit
}
