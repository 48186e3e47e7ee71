/*
 * Models the three outcomes of the Yandex login screen as a Parcelable sealed class and carries
 * them through a Bundle under one fixed key.
 */
package ru.pelraro.authorizationsdk.feature.yandex.presentation

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize

sealed class YandexResult : Parcelable {

    @Parcelize
    class Success(
        val email: String,
        val accessToken: String,
        val refreshToken: String,
        val tokenExpiresSec: Long
    ) : YandexResult()

    @Parcelize
    class Error(val message: String = "") : YandexResult()

    @Parcelize
    data object BackClick : YandexResult()

    companion object {
        private const val KEY_SERIALIZABLE_RES = "YandexResult_SerializeKey"

        /**
         * Writes into the given bundle when one is passed, otherwise into a new empty one, and
         * returns that same bundle.
         */
        fun toBundle(res: YandexResult, bundle: Bundle? = null): Bundle =
            (bundle ?: bundleOf()).apply {
                putParcelable(KEY_SERIALIZABLE_RES, res)
            }

        fun fromBundle(res: Bundle?): YandexResult? =
            if (res != null) {
                // API 33 and newer use the typed getParcelable; older versions fall back to the
                // deprecated untyped call. A bundle without the key yields null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    res.getParcelable(KEY_SERIALIZABLE_RES, YandexResult::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    res.getParcelable(KEY_SERIALIZABLE_RES)
                }
            } else {
                null
            }
    }
}
