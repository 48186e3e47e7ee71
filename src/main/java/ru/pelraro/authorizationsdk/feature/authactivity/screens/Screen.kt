/*
 * Models each screen of the auth flow as a subclass that holds three things: the route the NavHost
 * shows it under, inputs matching those of an AuthMode case, and a writable slot for the screen's
 * result. Callers read the untyped result property, which each result-bearing subclass overrides
 * to return its typed mResult. That value stays null until someone sets the slot. The two final
 * objects carry no inputs and no result.
 */
package ru.pelraro.authorizationsdk.feature.authactivity.screens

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
 * A screen of the auth flow: its route in the NavHost, its inputs, and the result it reported.
 */
sealed class Screen(val route: String) {

    /**
     * Null by default. FinalAuthorized and FinalToRegisteration keep this default, so their result
     * is always null.
     */
    open val result: Any? get() = null

    /**
     * The captcha screen. It takes the same three inputs as the Ludwig mode.
     */
    class Captcha(val loginHint: String?, val domain: String?, val authToken: String?) : Screen("captcha") {
        /**
         * Writable by whoever receives the captcha outcome. The result property returns whatever
         * this holds.
         */
        var mResult: LudwigCaptchaResult? = null
        override val result get() = mResult
    }

    class OneTimeCode(val loginHint: String?, val limitAttempts: Int, val domain: String?) : Screen("oneTimeCode") {
        var mResult: OneTimeCodeResult? = null
        override val result get() = mResult
    }

    class Yahoo(val loginHint: String?, val domain: String?) : Screen("yahoo") {
        var mResult: YahooResult? = null
        override val result get() = mResult
    }

    class Yandex(val loginHint: String?, val domain: String?) : Screen("yandex") {
        var mResult: YandexResult? = null
        override val result get() = mResult
    }

    class Outlook(val loginHint: String?, val domain: String?) : Screen("outlook") {
        var mResult: OutlookResult? = null
        override val result get() = mResult
    }

    class GoogleNative(val loginHint: String?) : Screen("googleNative") {
        var mResult: GoogleNativeResult? = null
        override val result get() = mResult
    }

    class SecondStep(
        val loginHint: String?,
        val email: String?,
        val password: String?,
        val captchaData: String?,
        val captchaAction: String?,
        val domain: String?
    ) : Screen("secondStep") {
        var mResult: SecondStepResult? = null
        override val result get() = mResult
    }

    /**
     * Takes the popup mode's fields except screenName, which has no place here.
     */
    class ExternalAccMigration(val domain: String?, val loginHint: String?, val email: String?, val password: String?) :
        Screen("externalAccMigration") {
        var mResult: ExternalAccountMigrationResult? = null
        override val result get() = mResult
    }

    class QrAuth : Screen("qrAuth") {
        var mResult: QrAuthResult? = null
        override val result get() = mResult
    }

    /**
     * Shares the route "progress" with FinalToRegisteration, so the route alone does not tell
     * which final state was reached.
     */
    data object FinalAuthorized : Screen("progress")

    data object FinalToRegisteration : Screen("progress")

    /**
     * Returns only the simple class name, for example "Yahoo" for a Screen.Yahoo, so printing a
     * screen shows none of its inputs.
     */
    override fun toString(): String = javaClass.simpleName
}
