/*
 * Routes a result Bundle that arrives under a string key to the screen waiting for it. The key
 * picks a result type, which is parsed from the Bundle, stored in that screen's mResult, and the
 * screen is returned. The screen is looked up by its class in the navigator's screens map, so it
 * must be registered there before its result arrives. An unknown key, a Bundle the parser rejects,
 * or a missing screen each end in an IllegalStateException that names the current screen and the
 * result.
 */
package ru.pelraro.authorizationsdk.feature.authactivity.mapper

import android.os.Bundle
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen
import ru.pelraro.authorizationsdk.feature.authactivity.screens.ScreensUtil
import ru.pelraro.authorizationsdk.feature.outlook.presentation.OutlookResult
import ru.pelraro.authorizationsdk.feature.secondfactor.presentation.SecondStepResult
import ru.pelraro.authorizationsdk.feature.yahoo.presentation.YahooResult
import ru.pelraro.authorizationsdk.feature.yandex.presentation.YandexResult
import ru.pelraro.authorizationsdk.presentation.captcha.LudwigCaptchaResult
import ru.pelraro.authorizationsdk.presentation.externalmigration.presentation.ExternalAccountMigrationResult
import ru.pelraro.authorizationsdk.presentation.google.GoogleNativeResult
import ru.pelraro.authorizationsdk.presentation.onetimecode.OneTimeCodeResult
import ru.pelraro.authorizationsdk.presentation.qr.QrAuthResult

object MainResultMapper {
    /**
     * Returns Nothing, so it can stand on the right of ?: and make the whole expression non-null.
     * error() throws an IllegalStateException with both values in its message.
     */
    private fun throwWrongNavigationFlow(
        screen: Any?,
        result: Any?
    ): Nothing = error("Wrong navigation flow! Current screen is $screen, but result $result")

    /**
     * The key must exactly match one of the result type names. For example, "YahooResult" with a
     * Bundle that YahooResult can read sets the Yahoo screen's mResult and returns that same
     * screen. The Bundle may be null and is passed to fromBundle unchanged.
     */
    fun resolveScreen(key: String, result: Bundle?, screensUtil: ScreensUtil): Screen = when (key) {
        "YahooResult" ->
            (YahooResult.fromBundle(result) ?: throwWrongNavigationFlow(screensUtil.currentScreen(), result))
                .let { yahooResult ->
                    (screensUtil.navigator().screens[Screen.Yahoo::class.java] as? Screen.Yahoo)?.apply {
                        // apply returns the screen itself, so the caller gets the instance already
                        // registered with the navigator, now holding the result, not a new screen.
                        mResult = yahooResult
                    } ?: throwWrongNavigationFlow(screensUtil.currentScreen(), yahooResult)
                }

        "YandexResult" ->
            (YandexResult.fromBundle(result) ?: throwWrongNavigationFlow(screensUtil.currentScreen(), result))
                .let { yandexResult ->
                    (screensUtil.navigator().screens[Screen.Yandex::class.java] as? Screen.Yandex)?.apply {
                        // If the entry under Screen.Yandex is missing or of another type, as?
                        // yields null and this throws. In that case the message names the parsed
                        // result, not the raw Bundle.
                        mResult = yandexResult
                    } ?: throwWrongNavigationFlow(screensUtil.currentScreen(), yandexResult)
                }
        "CaptchaResult" -> (LudwigCaptchaResult.fromBundle(result) ?: throwWrongNavigationFlow(screensUtil.currentScreen(), result)).let { captchaResult ->
            (screensUtil.navigator().screens[Screen.Captcha::class.java] as? Screen.Captcha)?.apply {
                // A captcha result is only stored on a captcha screen that is already in the
                // navigator's map, never on whatever screen is current.
                mResult = captchaResult
            } ?: throwWrongNavigationFlow(screensUtil.currentScreen(), captchaResult)
        }
        "ExternalAccountMigrationResult" -> (ExternalAccountMigrationResult.fromBundle(result) ?: throwWrongNavigationFlow(screensUtil.currentScreen(), result)).let { externalAccMigrationResult ->
            (screensUtil.navigator().screens[Screen.ExternalAccMigration::class.java] as? Screen.ExternalAccMigration)?.apply {
                mResult = externalAccMigrationResult
            } ?: throwWrongNavigationFlow(screensUtil.currentScreen(), externalAccMigrationResult)
        }
        "SecondStepResult" -> (SecondStepResult.fromBundle(result) ?: throwWrongNavigationFlow(screensUtil.currentScreen(), result)).let { secondStepResult ->
            (screensUtil.navigator().screens[Screen.SecondStep::class.java] as? Screen.SecondStep)?.apply {
                // A second-step result follows the same two checks: first it is parsed, then the
                // screen is looked up, and either failure throws.
                mResult = secondStepResult
            } ?: throwWrongNavigationFlow(screensUtil.currentScreen(), secondStepResult)
        }
        "GoogleNativeResult" -> (GoogleNativeResult.fromBundle(result) ?: throwWrongNavigationFlow(screensUtil.currentScreen(), result)).let { googleNativeResult ->
            (screensUtil.navigator().screens[Screen.GoogleNative::class.java] as? Screen.GoogleNative)?.apply {
                mResult = googleNativeResult
            } ?: throwWrongNavigationFlow(screensUtil.currentScreen(), googleNativeResult)
        }
        "OneTimeCodeResult" -> (OneTimeCodeResult.fromBundle(result) ?: throwWrongNavigationFlow(screensUtil.currentScreen(), result)).let { oneTimeCodeResult ->
            (screensUtil.navigator().screens[Screen.OneTimeCode::class.java] as? Screen.OneTimeCode)?.apply {
                // The screen is mutated in place, so its state changes even though the caller only
                // gets it back as a Screen.
                mResult = oneTimeCodeResult
            } ?: throwWrongNavigationFlow(screensUtil.currentScreen(), oneTimeCodeResult)
        }
        "OutlookResult" -> (OutlookResult.fromBundle(result) ?: throwWrongNavigationFlow(screensUtil.currentScreen(), result)).let { outlookResult ->
            (screensUtil.navigator().screens[Screen.Outlook::class.java] as? Screen.Outlook)?.apply {
                mResult = outlookResult
            } ?: throwWrongNavigationFlow(screensUtil.currentScreen(), outlookResult)
        }
        "QrAuthResult" -> (QrAuthResult.fromBundle(result) ?: throwWrongNavigationFlow(screensUtil.currentScreen(), result)).let { qrAuthResult ->
            (screensUtil.navigator().screens[Screen.QrAuth::class.java] as? Screen.QrAuth)?.apply {
                // Each branch assigns mResult, so a second result for the same screen replaces the
                // first one.
                mResult = qrAuthResult
            } ?: throwWrongNavigationFlow(screensUtil.currentScreen(), qrAuthResult)
        }
        else -> throwWrongNavigationFlow(screensUtil.currentScreen(), result)
    }
}
