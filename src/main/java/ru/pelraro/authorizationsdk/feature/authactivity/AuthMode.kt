/*
 * Defines the parcelable modes an auth screen can be started in, each case holding only the inputs
 * its flow needs, mostly a login hint and a domain. Because the class is sealed, a when over a
 * mode covers every case without needing an else branch.
 */
package ru.pelraro.authorizationsdk.feature.authactivity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What AuthActivity is started for; the caller puts it in the intent under [AuthActivity.EXTRA_MODE].
 */
sealed class AuthMode : Parcelable {
    @Parcelize
    class Ludwig(val loginHint: String?, val domain: String?, val authToken: String?) : AuthMode()

    @Parcelize
    class OneTimeCode(val loginHint: String?, val limitAttempts: Int, val domain: String?) : AuthMode()

    @Parcelize
    class Yahoo(val loginHint: String?, val domain: String?) : AuthMode()

    @Parcelize
    class Yandex(val loginHint: String?, val domain: String?) : AuthMode()

    @Parcelize
    class Outlook(val loginHint: String?, val domain: String?) : AuthMode()

    @Parcelize
    class GoogleNative(val loginHint: String?) : AuthMode()

    /**
     * The widest mode: besides the hint and the domain it carries the email, the password, and the
     * captcha data and action. Every field is nullable.
     */
    @Parcelize
    class SecondStep(
        val loginHint: String?,
        val email: String?,
        val password: String?,
        val captchaData: String?,
        val captchaAction: String?,
        val domain: String?
    ) : AuthMode()

    /** [screenName]: the offer's mode, as NewExternalAuthObserver names it (an ExternalAccScreenMode's analytic name). */
    @Parcelize
    class ExternalAccMigrationPopup(
        val domain: String?, val loginHint: String?, val email: String?, val password: String?, val screenName: String? = null
    ) : AuthMode()

    /**
     * A data object because it carries no inputs, so its equality and toString come from the name
     * alone.
     */
    @Parcelize
    data object QrAuth : AuthMode()
}
