/*
 * The QR sign-in screen's outcomes, a token or a back click, stored as a Parcelable in a Bundle
 * under one private key and read back by fromBundle.
 */
package ru.pelraro.authorizationsdk.presentation.qr

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize

sealed class QrAuthResult : Parcelable {
    @Parcelize
    class Success(val token: String) : QrAuthResult()

    @Parcelize
    data object BackClick : QrAuthResult()

    companion object {
        private const val KEY = "QrAuthResult_SerializeKey"

        fun toBundle(res: QrAuthResult, bundle: Bundle? = null): Bundle = (bundle ?: bundleOf()).apply { putParcelable(KEY, res) }

        fun fromBundle(res: Bundle?): QrAuthResult? = res?.run {
            // Android 13 and later use the typed getter; a null bundle or a missing entry gives
            // null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelable(KEY, QrAuthResult::class.java)
            else @Suppress("DEPRECATION") getParcelable(KEY)
        }
    }
}
