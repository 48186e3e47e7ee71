/*
 * Runs the SDK's sign-in flow inside one Compose NavHost, tied to AuthViewModel by two flows:
 * navigationFlow picks the screen to show, and each value on eventFlow becomes the activity result
 * and finishes the activity. Screens report back through a shared callback to viewModel.onResult,
 * and their arguments are built here from the screen object and the injected provider clients. The
 * lateinit fields must be filled by the component's inject before the view model or any argument
 * is first needed.
 */
package ru.pelraro.authorizationsdk.feature.authactivity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.core.content.IntentCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navOptions
import kotlinx.coroutines.launch
import ru.pelraro.authorizationsdk.di.AuthorizeSdkComponent
import ru.pelraro.authorizationsdk.di.viewmodel.DaggerViewModelHelper
import ru.pelraro.authorizationsdk.external.analytics.AuthorizationSdkAnalyticsImpl
import ru.pelraro.authorizationsdk.external.secret.Secrets
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen
import ru.pelraro.authorizationsdk.feature.authactivity.screens.ScreensUtil
import ru.pelraro.authorizationsdk.navigation.captchaRoute
import ru.pelraro.authorizationsdk.navigation.externalAccMigrationRoute
import ru.pelraro.authorizationsdk.navigation.googleNativeRoute
import ru.pelraro.authorizationsdk.navigation.oneTimeCodeRoute
import ru.pelraro.authorizationsdk.navigation.outlookRoute
import ru.pelraro.authorizationsdk.navigation.progressRoute
import ru.pelraro.authorizationsdk.navigation.qrAuthRoute
import ru.pelraro.authorizationsdk.navigation.secondStepRoute
import ru.pelraro.authorizationsdk.navigation.yahooRoute
import ru.pelraro.authorizationsdk.navigation.yandexRoute
import ru.pelraro.authorizationsdk.ui.theme.AuthTheme
import ru.pelraro.march.di.Components
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.presentation.common.webview.AuthWebPage
import ru.pelraro.authorizesdk.domain.models.LudCaptchaConfig
import ru.pelraro.util.log.Logger

/**
 * Hosts the SDK's screens: starts the flow for the [AuthMode] of its intent, navigates as
 * [AuthViewModel] says, and returns the flow's [AuthResult] to the caller.
 */
class AuthActivity : ComponentActivity() {

    /**
     * Filled by component.inject in onCreate; a read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var logger: Logger
    lateinit var authViewModelFactory: AuthViewModel.Factory
    lateinit var analytics: AuthorizationSdkAnalyticsImpl
    /**
     * Serialized into Oauth2Params JSON for the Yahoo, Yandex and Outlook screens by arguments.
     */
    lateinit var yahooSecrets: Secrets
    lateinit var yandexSecrets: Secrets
    lateinit var outlookSecrets: Secrets
    /** The strings of the SDK's context (its servers' addresses). */
    lateinit var stringResolver: Resources

    /**
     * Created on first access, which comes after inject in onCreate, so authViewModelFactory is
     * already set.
     */
    private val viewModel: AuthViewModel by viewModels {
        // A new empty SavedStateHandle is used, not the one in the creation extras, which the
        // helper's factory ignores.
        DaggerViewModelHelper.createFactory(SavedStateHandle(), authViewModelFactory)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the view model is first used below.
        val component = Components.from(this).get(AuthorizeSdkComponent::class)
        component.inject(this)
        // Only on a fresh start; after a configuration change the retained view model already has
        // its mode. A missing extra passes null.
        if (savedInstanceState == null) viewModel.modeObtained(intent.authMode())
        // Collected in lifecycleScope, so collection stops when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.eventFlow.collect { result ->
                logger.d("Auth result $result")
                // An Error result cancels and any other result is OK; either way the result object
                // travels under EXTRA_RESULT.
                setResult(if (result is AuthResult.Error) RESULT_CANCELED else RESULT_OK, Intent().putExtra(EXTRA_RESULT, result))
                finish()
            }
        }
        // One callback for every route, forwarding the result key and bundle that a screen reports
        // to the view model.
        val onResult: (String, Bundle) -> Unit = { key, bundle -> viewModel.onResult(key, bundle) }
        setContent {
            AuthTheme {
                val navController = rememberNavController()
                // Keyed on the controller, so the collection is not restarted on recomposition.
                LaunchedEffect(navController) {
                    viewModel.navigationFlow.collect { navigate(navController, it) }
                }
                NavHost(navController, startDestination = Screen.FinalAuthorized.route) {
                    // Each route receives its back-stack entry, the shared callback and the SDK
                    // component.
                    composable("captcha") { captchaRoute(it, onResult, component) }
                    composable("oneTimeCode") { oneTimeCodeRoute(it, onResult, component) }
                    composable("yahoo") { yahooRoute(it, onResult, component) }
                    composable("yandex") { yandexRoute(it, onResult, component) }
                    composable("outlook") { outlookRoute(it, onResult, component) }
                    composable("googleNative") { googleNativeRoute(it, onResult, component) }
                    composable("secondStep") { secondStepRoute(it, onResult, component) }
                    composable("externalAccMigration") { externalAccMigrationRoute(it, onResult, component) }
                    composable("qrAuth") { qrAuthRoute(it, onResult, component) }
                    composable("progress") { progressRoute(it, onResult, component) }
                }
            }
        }
    }

    private fun navigate(navController: NavHostController, navigation: ScreensUtil.Navigation) {
        val screen = navigation.screen
        // A screen whose route has no node in this graph is dropped silently.
        val destination = navController.graph.findNode(screen.route) ?: return
        // Navigates by node id, passing the Bundle from arguments instead of encoding arguments in
        // the route.
        navController.navigate(destination.id, arguments(screen), navOptions {
            // A replacing step pops the whole graph, leaving the new screen alone on the back
            // stack; otherwise it is pushed on top.
            if (navigation.isReplace) popUpTo(navController.graph.id) { inclusive = true }
        })
    }

    /**
     * The arguments each screen reads under "PARAMS": its inputs, and the OAuth client of the
     * provider for the OAuth screens.
     */
    private fun arguments(screen: Screen): Bundle = when (screen) {
        is Screen.Yahoo -> bundleOf("YAHOO_LOGIN_HINT" to screen.loginHint, "YAHOO_O2_PARAMS" to yahooSecrets.toOauth2Params().toString())
        is Screen.Yandex -> bundleOf("YANDEX_LOGIN_HINT" to screen.loginHint, "YANDEX_O2_PARAMS" to yandexSecrets.toOauth2Params().toString())
        is Screen.Outlook -> bundleOf("OUTLOOK_LOGIN_HINT" to screen.loginHint, "OUTLOOK_O2_PARAMS" to outlookSecrets.toOauth2Params().toString())
        is Screen.Captcha -> captchaConfig().let { config ->
            bundleOf(
                "LOGIN_HINT" to screen.loginHint, "DOMAIN" to screen.domain, "AUTH_TOKEN" to screen.authToken,
                "CAPTCHA_URL" to AuthWebPage.url(stringResolver, "captcha?token=${Uri.encode(screen.authToken.orEmpty())}"),
                "DOM_STORAGE_ENABLED" to config?.isLudCaptchaWebviewDomStorageEnabled,
                "TEXT_ZOOM_DISABLED" to config?.isLudCaptchaWebviewTextZoomDisabled,
            )
        }
        is Screen.OneTimeCode -> bundleOf("LOGIN_HINT" to screen.loginHint, "LIMIT_ATTEMPTS" to screen.limitAttempts, "DOMAIN" to screen.domain)
        is Screen.GoogleNative -> bundleOf("LOGIN_HINT" to screen.loginHint)
        is Screen.SecondStep -> bundleOf(
            "LOGIN_HINT" to screen.loginHint, "SECOND_STEP_EMAIL" to screen.email, "DOMAIN" to screen.domain, "PASSWORD" to screen.password,
            "CAPTCHA_DATA" to screen.captchaData, "CAPTCHA_ACTION" to screen.captchaAction,
        )
        is Screen.ExternalAccMigration -> bundleOf("LOGIN_HINT" to screen.loginHint, "EMAIL" to screen.email, "DOMAIN" to screen.domain,
            "SCREEN_NAME" to (intent.authMode() as? AuthMode.ExternalAccMigrationPopup)?.screenName)
        else -> Bundle()
    }

    /** The app's Ludwig captcha settings, when it gave them. */
    private fun captchaConfig(): LudCaptchaConfig? =
        IntentCompat.getParcelableExtra(intent, EXTRA_CAPTCHA_CONFIG, LudCaptchaConfig::class.java)

    /**
     * API 33 and up use the typed overload, and older versions the deprecated untyped one; both
     * return null when the extra is absent.
     */
    private fun Intent.authMode(): AuthMode? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelableExtra(EXTRA_MODE, AuthMode::class.java)
        else @Suppress("DEPRECATION") getParcelableExtra(EXTRA_MODE)

    /**
     * Intent keys: the mode and the captcha config come in, and the result goes out.
     */
    companion object {
        const val EXTRA_MODE = "AUTH_MODE"
        const val EXTRA_RESULT = "AUTH_RESULT"
        const val EXTRA_CAPTCHA_CONFIG = "LUD_CAPTCHA_CONFIG"
    }
}
