package ru.pelraro.ads.utils

/** An ad's load time as the analytics events carry it: whole milliseconds. */
object LoadAdsTimeFormatter {
    fun toAnalyticsString(durationMs: Long): String = durationMs.toString()
}
