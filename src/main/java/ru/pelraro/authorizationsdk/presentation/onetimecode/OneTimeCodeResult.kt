/*
 * The outcomes of the one-time-code screen, carried as Parcelables in a Bundle under one private
 * key, so a result goes in through toBundle and comes out through fromBundle.
 */
package ru.pelraro.authorizationsdk.presentation.onetimecode

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize

sealed class OneTimeCodeResult : Parcelable {
    @Parcelize
    class Success(val code: String) : OneTimeCodeResult()

    @Parcelize
    data object SwitchToPassword : OneTimeCodeResult()

    @Parcelize
    data object BackClick : OneTimeCodeResult()

    /** Too many wrong codes. */
    @Parcelize
    data object Fail : OneTimeCodeResult()

    /** The sign-in host could not check the code. */
    @Parcelize
    data object Error : OneTimeCodeResult()

    companion object {
        private const val KEY = "OneTimeCodeResult_SerializeKey"

        /**
         * Adds to the bundle passed in and keeps its other entries, or creates a new bundle;
         * storing a second result replaces the first.
         */
        fun toBundle(res: OneTimeCodeResult, bundle: Bundle? = null): Bundle = (bundle ?: bundleOf()).apply { putParcelable(KEY, res) }

        fun fromBundle(res: Bundle?): OneTimeCodeResult? = res?.run {
            // Android 13 and later use the typed getter, and older versions only have the
            // deprecated untyped one; a missing entry gives null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelable(KEY, OneTimeCodeResult::class.java)
            else @Suppress("DEPRECATION") getParcelable(KEY)
        }
    }
}
