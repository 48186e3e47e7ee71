/*
 * The outcome of native Google sign-in, made Parcelable to travel in a Bundle under one fixed key.
 * It is one of four cases: success with email and server auth code, an error message, a back
 * press, or a switch to web sign-in with a reason.
 */
package ru.pelraro.authorizationsdk.presentation.google

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize

sealed class GoogleNativeResult : Parcelable {
    @Parcelize
    class Success(val email: String, val serverAuthCode: String) : GoogleNativeResult()

    @Parcelize
    class Error(val message: String) : GoogleNativeResult()

    @Parcelize
    data object BackClick : GoogleNativeResult()

    /** Play services could not sign in: the web sign-in should take over. */
    @Parcelize
    class SwitchToWebView(val reason: String) : GoogleNativeResult()

    companion object {
        private const val KEY = "GoogleNativeResult_SerializeKey"

        fun toBundle(res: GoogleNativeResult, bundle: Bundle? = null): Bundle = (bundle ?: bundleOf()).apply { putParcelable(KEY, res) }

        /**
         * A null bundle or absent key gives null. From API 33 the class-typed getParcelable is
         * used.
         */
        fun fromBundle(res: Bundle?): GoogleNativeResult? = res?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelable(KEY, GoogleNativeResult::class.java)
            else @Suppress("DEPRECATION") getParcelable(KEY)
        }
    }
}
