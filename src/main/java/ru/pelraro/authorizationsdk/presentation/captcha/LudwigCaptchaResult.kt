/*
 * The ways the captcha screen can end, carried through a Bundle under a fixed key. CaptchaDone
 * holds a token, Error holds a message, and BackClick holds nothing. fromBundle returns null for a
 * null bundle or an absent key. On API 33 and newer it reads with the class-typed getParcelable.
 */
package ru.pelraro.authorizationsdk.presentation.captcha

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize

sealed class LudwigCaptchaResult : Parcelable {
    @Parcelize
    class CaptchaDone(val token: String) : LudwigCaptchaResult()

    @Parcelize
    class Error(val message: String) : LudwigCaptchaResult()

    @Parcelize
    data object BackClick : LudwigCaptchaResult()

    companion object {
        private const val KEY = "CaptchaResult_SerializeKey"

        fun toBundle(res: LudwigCaptchaResult, bundle: Bundle? = null): Bundle = (bundle ?: bundleOf()).apply { putParcelable(KEY, res) }

        fun fromBundle(res: Bundle?): LudwigCaptchaResult? = res?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelable(KEY, LudwigCaptchaResult::class.java)
            else @Suppress("DEPRECATION") getParcelable(KEY)
        }
    }
}
