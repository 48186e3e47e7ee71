package ru.pelraro.ui.fragments.mailbox.plates

import android.net.Uri
import ru.pelraro.logic.content.MailPaymentsMeta

/**
 * Links for the place a fine was given at: the map image from the configured map service and the
 * geo link a map app opens.
 */
object MapUrlProvider {

    fun isAvailable(meta: MailPaymentsMeta): Boolean = !meta.violationPlace.isNullOrBlank()

    /** The map service's [url] asked for the place at [zoom], [width] by [height] pixels. */
    fun buildMapUrl(url: String, zoom: Int, meta: MailPaymentsMeta, width: Int, height: Int): String =
        Uri.parse(url).buildUpon()
            .appendQueryParameter("place", meta.violationPlace)
            .appendQueryParameter("zoom", zoom.toString())
            .appendQueryParameter("width", width.toString())
            .appendQueryParameter("height", height.toString())
            .build().toString()

    fun buildGeoUrl(meta: MailPaymentsMeta): String = "geo:0,0?q=" + Uri.encode(meta.violationPlace)
}
