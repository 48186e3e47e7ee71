/*
 * Wraps each flow's own result type in one parcelable sealed hierarchy, so a single extra can hold
 * the outcome of whichever flow ran. Every AuthMode case has a counterpart here. Error is the one
 * extra case, for a bare message.
 */
package ru.pelraro.authorizationsdk.feature.authactivity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.pelraro.authorizationsdk.feature.outlook.presentation.OutlookResult
import ru.pelraro.authorizationsdk.feature.secondfactor.presentation.SecondStepResult
import ru.pelraro.authorizationsdk.feature.yahoo.presentation.YahooResult
import ru.pelraro.authorizationsdk.feature.yandex.presentation.YandexResult
import ru.pelraro.authorizationsdk.presentation.captcha.LudwigCaptchaResult
import ru.pelraro.authorizationsdk.presentation.externalmigration.presentation.ExternalAccountMigrationResult
import ru.pelraro.authorizationsdk.presentation.google.GoogleNativeResult
import ru.pelraro.authorizationsdk.presentation.onetimecode.OneTimeCodeResult
import ru.pelraro.authorizationsdk.presentation.qr.QrAuthResult

/**
 * The final result of one auth flow; AuthActivity returns it to its caller under [AuthActivity.EXTRA_RESULT].
 */
sealed class AuthResult : Parcelable {
    /**
     * The only case that wraps no flow result, just a message string.
     */
    @Parcelize
    class Error(val message: String) : AuthResult()

    /**
     * The counterpart of the Ludwig mode. It holds the captcha screen's outcome: CaptchaDone with
     * a token, Error with a message, or BackClick.
     */
    @Parcelize
    class Ludwig(val result: LudwigCaptchaResult) : AuthResult()

    @Parcelize
    class OneTimeCode(val result: OneTimeCodeResult) : AuthResult()

    @Parcelize
    class Yahoo(val result: YahooResult) : AuthResult()

    @Parcelize
    class Yandex(val result: YandexResult) : AuthResult()

    @Parcelize
    class Outlook(val result: OutlookResult) : AuthResult()

    @Parcelize
    class GoogleNative(val result: GoogleNativeResult) : AuthResult()

    @Parcelize
    class SecondStep(val result: SecondStepResult) : AuthResult()

    /**
     * Pairs with AuthMode's ExternalAccMigrationPopup even though the names differ.
     */
    @Parcelize
    class ExternalAccountMigration(val result: ExternalAccountMigrationResult) : AuthResult()

    @Parcelize
    class QrAuth(val result: QrAuthResult) : AuthResult()
}

/**
 * A result shown inside the auth host.
 */
class UiResult(val message: String)
