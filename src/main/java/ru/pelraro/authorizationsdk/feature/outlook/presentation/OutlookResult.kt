/*
 * Defines the outcomes of the Outlook sign-in flow as parcelable results and moves them in and out
 * of a Bundle under one fixed key, which both methods must share.
 */
package ru.pelraro.authorizationsdk.feature.outlook.presentation

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize

sealed class OutlookResult : Parcelable {

    companion object {
        /**
         * Writes into the given bundle when one is passed, so a result can be added to an existing
         * bundle. Otherwise it creates a new bundle.
         */
        fun toBundle(res: OutlookResult, bundle: Bundle? = null): Bundle {
            val result = bundle ?: bundleOf()
            result.apply {
                putParcelable("OutlookResult_SerializeKey", res)
            }
            return result
        }

        /**
         * Returns null for a null bundle, or when nothing is stored under the key.
         */
        fun fromBundle(res: Bundle?): OutlookResult? {
            return res?.let {
                // The class-typed getParcelable overload exists from API 33, and older versions
                // fall back to the untyped call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable("OutlookResult_SerializeKey",
                        OutlookResult::class.java)
                } else {
                    it.getParcelable("OutlookResult_SerializeKey")
                }
            }
        }
    }

    @Parcelize
    data object BackClick : OutlookResult()

    @Parcelize
    class Success(
        val email: String,
        val accessToken: String,
        val refreshToken: String,
        val tokenExpiresSec: Long,
    ) : OutlookResult()

    @Parcelize
    class Error(val message: String = "") : OutlookResult()
}
