/*
 * Lists the ways the second step can end and moves one result through a Bundle under a fixed key,
 * as SecondStepRoute does when it reports. fromBundle returns null for a null bundle or a missing
 * key. On API 33 and newer it uses the class-typed getParcelable.
 */
package ru.pelraro.authorizationsdk.feature.secondfactor.presentation

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize

sealed class SecondStepResult : Parcelable {
    @Parcelize
    class Success(val redirectUrl: String) : SecondStepResult()

    @Parcelize
    data object SwitchToPassword : SecondStepResult()

    @Parcelize
    data object Fail : SecondStepResult()

    @Parcelize
    data object Error : SecondStepResult()

    @Parcelize
    data object BackClick : SecondStepResult()

    companion object {
        private const val KEY = "SecondStepResult_SerializeKey"

        /**
         * Writes into the given bundle when one is passed; otherwise it creates a new one.
         */
        fun toBundle(res: SecondStepResult, bundle: Bundle? = null): Bundle = (bundle ?: bundleOf()).apply { putParcelable(KEY, res) }

        fun fromBundle(res: Bundle?): SecondStepResult? = res?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelable(KEY, SecondStepResult::class.java)
            else @Suppress("DEPRECATION") getParcelable(KEY)
        }
    }
}
