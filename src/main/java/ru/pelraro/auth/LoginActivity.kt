/*
 * Drives the sign-in screen over an address field and a password field. onNext either asks the
 * view model to route the address or, on the password step, calls the sign-in service directly.
 * Each page opened in AuthActivity reports back through authFlow to onAuthResult, which shows an
 * error, switches to the password step, or obtains tokens. Every token path ends in addAccount.
 * The password-step flag and the last shown offer survive recreation through saved state, while a
 * solved captcha lasts only until the next password attempt.
 */
package ru.pelraro.auth

import android.accounts.AccountManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.my.mail.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.AuthenticatorBuildConfig
import ru.pelraro.arbiter.RequestArbiter
import ru.pelraro.auth.request.SignInTokenRequest
import ru.pelraro.auth.request.SignInTokenRequest.Answer
import ru.pelraro.auth.util.DomainUtils
import ru.pelraro.auth.xmail.NewExternalAuthViewModel
import ru.pelraro.authorizationsdk.di.AuthorizeSdkComponent
import ru.pelraro.authorizationsdk.domain.model.Result
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivity
import ru.pelraro.authorizationsdk.feature.authactivity.AuthMode
import ru.pelraro.authorizationsdk.feature.authactivity.AuthResult
import ru.pelraro.authorizationsdk.feature.outlook.presentation.OutlookResult
import ru.pelraro.authorizationsdk.feature.secondfactor.presentation.SecondStepResult
import ru.pelraro.authorizationsdk.feature.yahoo.presentation.YahooResult
import ru.pelraro.authorizationsdk.feature.yandex.presentation.YandexResult
import ru.pelraro.authorizationsdk.presentation.captcha.LudwigCaptchaResult
import ru.pelraro.authorizationsdk.presentation.externalmigration.presentation.ExternalAccountMigrationResult
import ru.pelraro.authorizationsdk.presentation.google.GoogleNativeResult
import ru.pelraro.authorizationsdk.presentation.onetimecode.OneTimeCodeResult
import ru.pelraro.authorizesdk.domain.models.NewAuthorizationSdkConfig
import ru.pelraro.authorizesdk.presentation.accountmigration.ExternalAccMigrationComposeScreen
import ru.pelraro.authorizesdk.presentation.accountmigration.ExternalAccMigrationFragment
import ru.pelraro.authorizesdk.presentation.accountmigration.ExternalAccMigrationScreen
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.data.cmd.database.AsyncDbHandler
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.logic.content.RefreshAccounts
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.march.di.Components
import ru.pelraro.march.viewmodel.collectFlow
import ru.pelraro.ui.portal.MailPortalActivity
import ru.pelraro.util.log.Log

/**
 * The app's sign-in screen (action ru.pelraro.auth.LOGIN): an address, then [NewExternalAuthViewModel.startAuth]
 * with the migration offer it routes to; its fallback signs in as the address's domain and the configuration's
 * provider flags say: a provider's OAuth screen or Google's own sign-in in the SDK's [AuthActivity], else the
 * mail's own sign-in (the one-time code page where the config turns it on, else the password step here; the
 * sign-in service may ask for a captcha or a second step, which the SDK shows). A signed-in account goes to the
 * AccountManager (with the mail API's tokens), the data manager makes it the active one, and the launcher opens.
 */
@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {

    /**
     * Scoped to this activity through the Hilt factory of the base class, so the routing state it
     * holds survives rotation.
     */
    private val viewModel: NewExternalAuthViewModel by viewModels()
    /**
     * Registered as a property initializer, that is at construction, because result launchers must
     * be registered before the activity is started. This one launcher serves every AuthActivity
     * mode.
     */
    private val authFlow = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onAuthResult)

    /**
     * These views are bound in onCreate right after setContentView; any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var email: EditText
    private lateinit var password: EditText
    private lateinit var error: TextView
    private lateinit var next: Button

    /**
     * True while the password field shows; back then returns to the address step instead of
     * leaving the screen.
     */
    private var passwordStep = false
    /** The captcha the sign-in service asked for and the user solved: it goes with the next password. */
    private var solvedCaptcha: String? = null
    /** The migration offer last shown (by identity: the router keeps its last screen). */
    private var shownOffer = 0

    private val config: NewAuthorizationSdkConfig
        get() = ConfigurationRepository.from(this).configuration.newAuthorizationSdkConfig

    /**
     * Trimmed so that spaces typed around the address reach neither the '@' check nor the sign-in
     * request.
     */
    private val login get() = email.text.toString().trim()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity)
        email = findViewById(R.id.login_email)
        password = findViewById(R.id.login_password)
        error = findViewById(R.id.login_error)
        next = findViewById(R.id.login_next)
        LOG.d("Sign-in from ${intent.getStringExtra(EXTRA_MIGRATION_FROM) ?: "start"}")
        // Fills in the address only on a first start; after recreation the EditText restores its
        // own text, which this would overwrite.
        if (savedInstanceState == null) email.setText(intent.getStringExtra(EXTRA_LOGIN).orEmpty())
        // Restored so that an offer the surviving view model delivers again after recreation is
        // recognised and not opened twice.
        shownOffer = savedInstanceState?.getInt(KEY_SHOWN_OFFER) ?: 0
        // Applies the saved step to the views; a missing bundle or key gives false, which is the
        // address step.
        showPasswordStep(savedInstanceState?.getBoolean(KEY_PASSWORD_STEP) == true)
        next.setOnClickListener { onNext() }
        collectFlow(viewModel.state) { it?.let(::showOffer) }
        // The migration fragment posts its answer under RESULT_KEY; a bundle that fromBundle
        // cannot read is ignored.
        supportFragmentManager.setFragmentResultListener(ExternalAccMigrationFragment.RESULT_KEY, this) { _, bundle ->
            ExternalAccountMigrationResult.fromBundle(bundle)?.let(::onMigrationAnswer)
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // On the password step, back only returns to the address. Anywhere else the
                // callback disables itself and dispatches the press again, so the next handler or
                // the activity's default takes it.
                if (passwordStep) {
                    showPasswordStep(false)
                } else {
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_PASSWORD_STEP, passwordStep)
        outState.putInt(KEY_SHOWN_OFFER, shownOffer)
    }

    private fun onNext() {
        val login = login
        // Only an empty address or one with no '@' is rejected here, so "a@" passes and is left to
        // the later steps.
        if (login.isEmpty() || '@' !in login) return showError(getString(R.string.login_bad_email))
        showError(null)
        // On the password step the address is already chosen and goes straight to the service;
        // otherwise the view model routes it and calls signIn as its fallback.
        if (passwordStep) signInWithPassword(login) else viewModel.startAuth(applicationContext, login) { signIn(login) }
    }

    private fun showPasswordStep(show: Boolean) {
        passwordStep = show
        password.visibility = if (show) View.VISIBLE else View.GONE
        email.isEnabled = !show
        next.setText(if (show) R.string.login_sign_in else R.string.login_next)
        // Leaving the step wipes the password, so it is not reused for a different address.
        if (!show) password.text.clear()
    }

    private fun showError(message: String?) {
        error.text = message
        error.visibility = if (message == null) View.GONE else View.VISIBLE
    }

    /** The migration offer the sign-in routed to: the Compose popup in the SDK, or the old SDK's fragment. */
    private fun showOffer(screen: Any) {
        // A screen whose identity matches the recorded one is skipped, so a state collected again
        // after rotation neither reopens the popup nor replaces the fragment.
        if (System.identityHashCode(screen) == shownOffer) return
        shownOffer = System.identityHashCode(screen)
        when (screen) {
            is ExternalAccMigrationComposeScreen -> startAuthFlow(
                AuthMode.ExternalAccMigrationPopup(DomainUtils.getDomain(screen.login), screen.login, screen.login, null, screen.screenName)
            )
            is ExternalAccMigrationScreen -> supportFragmentManager.beginTransaction()
                .replace(R.id.login_fragment_container, ExternalAccMigrationFragment.newInstance(screen)).commit()
        }
    }

    /** The offer's answer: go on signing in with the address it names (the mailbox the mail moved to, or the address). */
    private fun onMigrationAnswer(answer: ExternalAccountMigrationResult) {
        // Any answer other than Migrate leaves the screen as it is, so the user can edit the
        // address and press next again.
        if (answer is ExternalAccountMigrationResult.Migrate) {
            email.setText(answer.email)
            // Goes to the fallback directly rather than through startAuth, so the new address is
            // not routed to an offer again.
            signIn(answer.email)
        }
    }

    /** The fallback: the provider of the address's domain where the config turns it on, else the mail's own sign-in. */
    private fun signIn(login: String) {
        val config = config
        val domain = DomainUtils.getDomain(login)
        // Branches are tried in order, so a provider match wins over the one-time code. For
        // example, "gmail.com" with native Google on opens GoogleNative; with it off, it falls to
        // OneTimeCode if that is enabled, else to the password step.
        val mode = when {
            domain == null -> null
            config.isYahooAuthEnabled && YAHOO.any { domain.matches(it) } -> AuthMode.Yahoo(login, domain)
            config.isYandexAuthEnabled && YANDEX.any { domain.matches(it) } -> AuthMode.Yandex(login, domain)
            config.isOutlookAuthEnabled && OUTLOOK.any { domain.matches(it) } -> AuthMode.Outlook(login, domain)
            config.isNativeGoogleAuthEnabled && GOOGLE.any { domain.matches(it) } -> AuthMode.GoogleNative(login)
            config.isOneTimeCodeEnabled -> AuthMode.OneTimeCode(login, CODE_ATTEMPTS, domain)
            else -> null
        }
        if (mode != null) startAuthFlow(mode) else showPasswordStep(true)
    }

    private fun startAuthFlow(mode: AuthMode) = authFlow.launch(
        Intent(this, AuthActivity::class.java).putExtra(AuthActivity.EXTRA_MODE, mode)
            .putExtra(AuthActivity.EXTRA_CAPTCHA_CONFIG, config.ludvigCaptchaConfig)
    )

    private fun onAuthResult(activityResult: ActivityResult) {
        // A cancelled page, or one returning no data or no AuthResult, changes nothing on screen.
        val data = activityResult.data ?: return
        val result = IntentCompat.getParcelableExtra(data, AuthActivity.EXTRA_RESULT, AuthResult::class.java) ?: return
        LOG.d("Sign-in result ${result.javaClass.simpleName}")
        // Each provider success carries an email and a token for signInExternal, and Google's
        // server auth code is sent under the name "code". The second step's code is read from its
        // redirect URL's "code" parameter, and is empty if that parameter is absent. Subresults
        // that are not listed are ignored.
        when (result) {
            is AuthResult.Error -> showError(result.message)
            is AuthResult.Yahoo -> when (val r = result.result) {
                is YahooResult.Success -> signInExternal(r.email, "yahoo", r.accessToken)
                is YahooResult.NeedJapanYahooLogin -> showError(getString(R.string.login_japan_yahoo))
                is YahooResult.Error -> showError(r.error)
                else -> Unit
            }
            is AuthResult.Yandex -> when (val r = result.result) {
                is YandexResult.Success -> signInExternal(r.email, "yandex", r.accessToken)
                is YandexResult.Error -> showError(r.message)
                else -> Unit
            }
            is AuthResult.Outlook -> when (val r = result.result) {
                is OutlookResult.Success -> signInExternal(r.email, "outlook", r.accessToken)
                is OutlookResult.Error -> showError(r.message)
                else -> Unit
            }
            is AuthResult.GoogleNative -> when (val r = result.result) {
                is GoogleNativeResult.Success -> signInExternal(r.email, "google", r.serverAuthCode, tokenName = "code")
                // the web sign-in of an external address is the mail's own, by its password
                is GoogleNativeResult.SwitchToWebView -> showPasswordStep(true)
                is GoogleNativeResult.Error -> showError(r.message)
                else -> Unit
            }
            is AuthResult.OneTimeCode -> when (val r = result.result) {
                is OneTimeCodeResult.Success -> signInWithCode(login, r.code)
                OneTimeCodeResult.SwitchToPassword -> showPasswordStep(true)
                OneTimeCodeResult.Fail -> showError(getString(R.string.login_bad_password))
                OneTimeCodeResult.Error -> showError(getString(R.string.login_not_available))
                else -> Unit
            }
            is AuthResult.SecondStep -> when (val r = result.result) {
                is SecondStepResult.Success -> signInWithCode(login, r.redirectUrl.toUri().getQueryParameter("code").orEmpty())
                SecondStepResult.SwitchToPassword -> showPasswordStep(true)
                SecondStepResult.Fail -> showError(getString(R.string.login_bad_password))
                SecondStepResult.Error -> showError(getString(R.string.login_not_available))
                else -> Unit
            }
            is AuthResult.Ludwig -> when (val r = result.result) {
                is LudwigCaptchaResult.CaptchaDone -> {
                    // The captcha token is kept for exactly one attempt: signInWithPassword takes
                    // and clears it, and uses the password still in the field.
                    solvedCaptcha = r.token
                    signInWithPassword(login)
                }
                is LudwigCaptchaResult.Error -> showError(r.message)
                else -> Unit
            }
            is AuthResult.ExternalAccountMigration -> onMigrationAnswer(result.result)
            is AuthResult.QrAuth -> Unit
        }
    }

    /** The mail's own sign-in by password; the service may ask for a captcha or a second step first. */
    private fun signInWithPassword(login: String) {
        // Read on the main thread before the coroutine moves to the IO dispatcher, where views
        // must not be touched.
        val password = password.text.toString()
        val captcha = solvedCaptcha.also { solvedCaptcha = null }
        lifecycleScope.launch {
            // The network call runs on Dispatchers.IO; the branches below run back on the main
            // thread and may update views.
            when (val answer = withContext(Dispatchers.IO) { SignInTokenRequest(applicationContext).password(login, password, captcha) }) {
                is Answer.Tokens -> addAccount(login, password, answer.accessToken, answer.refreshToken, Authenticator.Type.PASSWORD)
                is Answer.NeedCaptcha -> if (config.ludvigCaptchaConfig.isLudCaptchaEnabled) {
                    // The service's captcha token goes to the Ludwig page; its CaptchaDone answer
                    // comes back through onAuthResult and retries the password.
                    startAuthFlow(AuthMode.Ludwig(login, DomainUtils.getDomain(login), answer.captchaToken))
                } else showError(getString(R.string.login_not_available))
                Answer.NeedSecondStep -> if (config.secondStepConfig.isSecondStepEnabled) {
                    // The second step gets the address twice and the typed password; its result
                    // returns through onAuthResult as a code for signInWithCode.
                    startAuthFlow(AuthMode.SecondStep(login, login, password, null, null, DomainUtils.getDomain(login)))
                } else showError(getString(R.string.login_not_available))
                Answer.Refused -> showError(getString(R.string.login_bad_password))
                is Answer.Failed -> showError(getString(R.string.error_network))
            }
        }
    }

    /** A code that a sign-in page (one-time code, second step) gave, for the account's tokens. */
    private fun signInWithCode(login: String, code: String) = lifecycleScope.launch {
        // Any answer other than Tokens or Failed, for example Refused or NeedCaptcha, is shown as
        // a wrong password.
        when (val answer = withContext(Dispatchers.IO) { SignInTokenRequest(applicationContext).code(code) }) {
            is Answer.Tokens -> addAccount(login, null, answer.accessToken, answer.refreshToken, Authenticator.Type.PASSWORD)
            is Answer.Failed -> showError(getString(R.string.error_network))
            else -> showError(getString(R.string.login_bad_password))
        }
    }

    /** An external account signed in at its provider: the mail server's token API gives the mailbox's tokens for it. */
    private fun signInExternal(login: String, provider: String, token: String, tokenName: String = "access_token") = lifecycleScope.launch {
        // The repository comes from the SDK component, and its getYahooAccMailTokens is used for
        // every provider, with the callback path naming the provider.
        val repository = Components.from(this@LoginActivity).get(AuthorizeSdkComponent::class).externalAccMailAuthorizationRepository
        // The login is URI-encoded so that '@' survives in the query; for example, provider
        // "yandex" gives /cgi-bin/oauth2_yandex_callback?Login=user%40yandex.ru.
        val callback = "/cgi-bin/oauth2_${provider}_callback?Login=${android.net.Uri.encode(login)}"
        // The provider's token is sent under tokenName; any failure is shown as the service being
        // unavailable.
        when (val tokens = repository.getYahooAccMailTokens(login, callback, emptyList(), mapOf(tokenName to token))) {
            is Result.Success -> addAccount(login, null, tokens.data.accessToken, tokens.data.refreshToken, Authenticator.Type.OAUTH)
            is Result.Failure -> showError(getString(R.string.login_not_available))
        }
    }

    /**
     * The account goes to the AccountManager with its tokens and into the store (RefreshAccounts), the data
     * manager makes it the active one, and the launcher opens on it.
     */
    private suspend fun addAccount(login: String, password: String?, accessToken: String, refreshToken: String, type: Authenticator.Type) {
        val dataManager = CommonDataManager.from(this)
        val profile = withContext(Dispatchers.IO) {
            // A null password, as on the code and external paths, makes AccountAuthStrategy store
            // the refresh token as the password. This happens because Bundle.getString returns its
            // default for an explicitly null value.
            type.mPopStrategy.authenticate(applicationContext, MailAccount(login, AuthenticatorBuildConfig.accountType), bundleOf(
                AccountManager.KEY_AUTHTOKEN to accessToken, AccountAuthStrategy.KEY_REFRESH_TOKEN to refreshToken,
                AccountManager.KEY_PASSWORD to password,
            ))
            // getOrThrow rethrows a failed refresh out of addAccount; a successful result is read
            // as a list of MailboxProfile.
            @Suppress("UNCHECKED_CAST")
            val stored = RefreshAccounts(applicationContext, dataManager.accounts)
                .execute(ru.pelraro.utils.Locator.locate(applicationContext, RequestArbiter::class.java))
                .getOrThrow() as AsyncDbHandler.CommonResponse<MailboxProfile, String>
            // The profile is matched by exact login; if none is found, the error below is shown
            // and the active account does not change.
            stored.list.firstOrNull { it.login == login }
        } ?: return showError(getString(R.string.login_not_available))
        dataManager.updateAccountProfile(profile)
        // CLEAR_TASK together with NEW_TASK empties the task the launcher starts in, so back from
        // the launcher does not return here.
        startActivity(Intent(this, MailPortalActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    companion object {
        /**
         * Action of the intent that intent() builds; the package set there limits resolution to
         * this app.
         */
        const val ACTION_LOGIN = "ru.pelraro.auth.LOGIN"
        /** The address to fill in. */
        const val EXTRA_LOGIN = "extra_login"
        /** Where a migration from the account menu started. */
        const val EXTRA_MIGRATION_FROM = "login_extra_xmail_migration_from"
        private const val CODE_ATTEMPTS = 3
        private const val KEY_PASSWORD_STEP = "password_step"
        private const val KEY_SHOWN_OFFER = "shown_offer"
        private val LOG = Log.getLog("LoginActivity")

        /**
         * These patterns are matched with Regex.matches, which needs the whole domain to fit. For
         * example, "yahoo.co.jp" matches, while "mail.yahoo.com" and any domain with capitals do
         * not.
         */
        private val YAHOO = listOf(Regex("yahoo(\\.[a-z]+)+"), Regex("ymail\\.com"), Regex("rocketmail\\.com"))
        private val YANDEX = listOf(Regex("yandex(\\.[a-z]+)+"), Regex("ya\\.ru"))
        private val OUTLOOK = listOf(Regex("(outlook|hotmail|live)(\\.[a-z]+)+"), Regex("msn\\.com"))
        private val GOOGLE = listOf(Regex("gmail\\.com"), Regex("googlemail\\.com"))

        /** The sign-in screen, with [login] filled in (a null one leaves the address empty). */
        @JvmStatic
        fun intent(context: android.content.Context, login: String?): Intent =
            Intent(ACTION_LOGIN).setPackage(context.packageName).putExtra(EXTRA_LOGIN, login)
    }
}
