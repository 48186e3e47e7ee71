/*
 * Parcelable outcome of the Yahoo screen, stored in a Bundle under one fixed key. toBundle writes
 * a result into a given or new Bundle, and fromBundle reads it back, using the typed getParcelable
 * on Android 13 and later and the deprecated untyped call on older versions.
 */
package ru.pelraro.authorizationsdk.feature.yahoo.presentation

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class YahooResult : Parcelable {

    /**
     * Success result
     */
    @Parcelize
    class Success(val email: String, val accessToken: String, val refreshToken: String, val tokenExpiresSec: Long) :
        YahooResult()

    /**
     * Error case
     */
    @Parcelize
    class Error(val error: String) : YahooResult()

    /**
     * Result for when the user backs out of the screen.
     */
    @Parcelize
    class BackClick : YahooResult()

    /**
     * Need yahoo jp login case
     *
     * @param email - an email to log in with on Yahoo Japan
     */
    @Parcelize
    class NeedJapanYahooLogin(val email: String?) : YahooResult()

    companion object {
        private const val KEY = "YahooResult_SerializeKey"

        /**
         * A passed-in bundle is changed in place and returned, replacing any earlier value under
         * the key.
         */
        fun toBundle(res: YahooResult, bundle: Bundle? = null): Bundle {
            return ((bundle) ?: bundleOf()).apply {
                putParcelable(KEY, res)
            }
        }

        /**
         * Returns null when the bundle is null or holds nothing under the key.
         */
        fun fromBundle(res: Bundle?): YahooResult? {
            return res?.run {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getParcelable(KEY, YahooResult::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    getParcelable(KEY)
                }
            }
        }
    }
}
