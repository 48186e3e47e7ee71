/*
 * Turns typed analytics callbacks from the SDK's features into flat events of a name and string
 * attributes, sent to one host AuthAnalyticsSdk. Every override ends in trackEvent, which adds a
 * new_auth_sdk flag. Many callbacks share one event name and differ only in an "action" attribute.
 * The class keeps no state beyond the consumer reference, so calls can come in any order.
 */
package ru.pelraro.authorizationsdk.external.analytics

import ru.pelraro.authorizationsdk.data.common.authdelegate.AuthRequestAnalytics
import ru.pelraro.authorizationsdk.feature.outlook.analytics.OutlookAnalytics
import ru.pelraro.authorizationsdk.feature.secondfactor.analytics.SecondFactorAnalytics
import ru.pelraro.authorizationsdk.feature.yahoo.analytics.YahooAnalytics
import ru.pelraro.authorizationsdk.feature.yandex.analytics.YandexAnalytics
import ru.pelraro.authorizationsdk.presentation.captcha.analytics.LudwigCaptchaAnalyticEvents
import ru.pelraro.authorizationsdk.presentation.externalmigration.analytics.ExternalAccMigrationAnalytics
import ru.pelraro.authorizationsdk.presentation.google.analytics.GoogleNativeAnalyticEvents
import ru.pelraro.authorizationsdk.presentation.onetimecode.analytics.OneTimeCodeAnalyticEvents
import ru.pelraro.network.utils.client.interceptor.retry.RequestDurationAnalytics

/**
 * Implements many analytics interfaces at once, so a single instance can be injected wherever any
 * of them is needed.
 */
class AuthorizationSdkAnalyticsImpl(
    externalAnalyticsConsumer: AuthAnalyticsSdk
) : RequestDurationAnalytics,
    AuthRequestAnalytics,
    LudwigCaptchaAnalyticEvents,
    OneTimeCodeAnalyticEvents,
    GoogleNativeAnalyticEvents,
    SecondFactorAnalytics,
    ExternalAccMigrationAnalytics,
    YahooAnalytics,
    YandexAnalytics,
    OutlookAnalytics
{
    private val analyticsSdk = externalAnalyticsConsumer

    // Every event is marked as coming from the new authorization SDK
    private fun trackEvent(eventName: String, attributes: Map<String, String>? = null) {
        // orEmpty() turns a null map into an empty one, and plus builds a new map without changing
        // the caller's. The flag is added last, so it overrides a caller key of the same name. For
        // example, mapOf("action" to "show") is sent as {action=show, new_auth_sdk=true}.
        analyticsSdk.onAnalyticEvent(eventName, attributes.orEmpty().plus(mapOf("new_auth_sdk" to "true")))
    }

    // Sends a shared Upd_WView_Dial event. onWebViewReady, onAuthSucceeded and onOauthScreenShown
    // send "positive". onAuthFailed, onBackClick and onBackClick2 send "negative". onScreenShown,
    // onScreenShown2 and onWebViewClosed send "show".
    private fun performUpdDial(action: String) {
        trackEvent("Upd_WView_Dial", mapOf("action" to action))
    }

    override fun ludwigCaptchaShown() {
        trackEvent("LudwigEvent_captcha_show")
    }

    // Attribute values must be strings, so numbers and flags are sent as text: a duration of 1500
    // becomes "1500" and true becomes "true".
    override fun ludwigCaptchaSuccessDone(durationMls: Long, isDomStorageEnabled: Boolean) {
        trackEvent(
            "LudwigEvent_captcha_success_done",
            mapOf(
                "duration_mls" to durationMls.toString(),
                "is_dom_storage_enabled" to isDomStorageEnabled.toString()
            )
        )
    }

    override fun ludwigCaptchaCanceled(durationMls: Long, isDomStorageEnabled: Boolean) {
        trackEvent(
            "LudwigEvent_captcha_canceled",
            mapOf(
                "duration_mls" to durationMls.toString(),
                "is_dom_storage_enabled" to isDomStorageEnabled.toString()
            )
        )
    }

    // The error text is passed through as given, with no trimming or length limit here.
    override fun ludwigCriticalError(error: String, isDomStorageEnabled: Boolean) {
        trackEvent(
            "LudwigEvent_critical_error",
            mapOf(
                "error" to error,
                "is_dom_storage_enabled" to isDomStorageEnabled.toString()
            )
        )
    }

    override fun ludwigBadNetworkConnection() {
        trackEvent("LudwigEvent_bad_network_connection")
    }

    override fun ludwigWebViewUpdDialNegative() {
        trackEvent("LudwigEvent_webview_upd_dial_negative")
    }

    override fun ludwigWebViewUpdDialPositive() {
        trackEvent("LudwigEvent_webview_upd_dial_positive")
    }

    override fun ludwigWebViewUpdDialShow() {
        trackEvent("LudwigEvent_webview_upd_dial_show")
    }

    // All second-factor outcomes share the SecondFact_Action name, told apart by "action". isXmail
    // is sent as "true" or "false".
    override fun secondFactorSwitchToPass(isXmail: Boolean) {
        trackEvent("SecondFact_Action", mapOf("action" to "switch_to_pass", "is_xmail" to isXmail.toString()))
    }

    override fun secondFactorSuccess(isXmail: Boolean) {
        trackEvent("SecondFact_Action", mapOf("action" to "success", "is_xmail" to isXmail.toString()))
    }

    override fun secondFactorShow(isXmail: Boolean) {
        trackEvent("SecondFact_Action", mapOf("action" to "show", "is_xmail" to isXmail.toString()))
    }

    // Update-dialog events use their own name, SecondFact_Upd_WView_Dial, so they are counted
    // apart from SecondFact_Action.
    override fun secondFactorUpdDialShow() {
        trackEvent("SecondFact_Upd_WView_Dial", mapOf("action" to "show"))
    }

    override fun secondFactorClose(isXmail: Boolean) {
        trackEvent("SecondFact_Action", mapOf("action" to "close", "is_xmail" to isXmail.toString()))
    }

    override fun secondFactorError(isXmail: Boolean) {
        trackEvent("SecondFact_Action", mapOf("action" to "error", "is_xmail" to isXmail.toString()))
    }

    override fun secondFactorFail(isXmail: Boolean) {
        trackEvent("SecondFact_Action", mapOf("action" to "fail", "is_xmail" to isXmail.toString()))
    }

    override fun secondFactorUpdDialNegative() {
        trackEvent("SecondFact_Upd_WView_Dial", mapOf("action" to "negative"))
    }

    override fun secondFactorUpdDialPositive() {
        trackEvent("SecondFact_Upd_WView_Dial", mapOf("action" to "positive"))
    }

    // The resource argument is sent under the key "source", not "resource".
    override fun oneTimeCodeWebViewShown(resource: String) {
        trackEvent("OneTimeCode_Action", mapOf("action" to "webview_showed", "source" to resource))
    }

    override fun oneTimeCodeWebViewClose(resource: String) {
        trackEvent("OneTimeCode_Action", mapOf("action" to "webview_close", "source" to resource))
    }

    override fun oneTimeCodeSwitchToPass(resource: String) {
        trackEvent("OneTimeCode_Action", mapOf("action" to "switch_to_pass", "source" to resource))
    }

    override fun oneTimeCodeSuccess(resource: String) {
        trackEvent("OneTimeCode_Action", mapOf("action" to "success", "source" to resource))
    }

    override fun oneTimeCodeError(resource: String) {
        trackEvent("OneTimeCode_Action", mapOf("action" to "error", "source" to resource))
    }

    override fun oneTimeCodeFail(resource: String) {
        trackEvent("OneTimeCode_Action", mapOf("action" to "fail", "source" to resource))
    }

    // The dialog uses its own event name with a past-tense "showed" action, unlike the "show" used
    // by the second-factor dialog.
    override fun oneTimeCodeUpdDialShowed() {
        trackEvent("OneTimeCode_UpdateWebViewDialog", mapOf("action" to "showed"))
    }

    override fun oneTimeCodeUpdDialNegative() {
        trackEvent("OneTimeCode_UpdateWebViewDialog", mapOf("action" to "negative"))
    }

    // Google sign-in steps share the GoogleAuth name, with the step in "action". Only
    // openGoogleAuth uses a separate name.
    override fun googleErrorDialogClosed() {
        trackEvent("GoogleAuth", mapOf("action" to "error_dialog_closed"))
    }

    override fun googleAuthClosed() {
        trackEvent("GoogleAuth", mapOf("action" to "closed"))
    }

    override fun googleSwitchToWebView(reason: String) {
        trackEvent("GoogleAuth", mapOf("action" to "switch_to_web_auth", "reason" to reason))
    }

    // No attributes are passed, so the event carries only new_auth_sdk=true.
    override fun openGoogleAuth() {
        trackEvent("GoogleAuth_View")
    }

    override fun startGoogleSignInActivity() {
        trackEvent("GoogleAuth", mapOf("action" to "start_sign_in_activity"))
    }

    override fun googleSignInError(errorMsg: String) {
        trackEvent("GoogleAuth", mapOf("action" to "sign_in_error", "error_msg" to errorMsg))
    }

    override fun googleResolutionResultSuccess() {
        trackEvent("GoogleAuth", mapOf("action" to "resolution_result_success"))
    }

    // The attribute value is spelled "sign_in_canceled", which differs from the method name.
    override fun googleResultCancelled() {
        trackEvent("GoogleAuth", mapOf("action" to "sign_in_canceled"))
    }

    override fun googleSignInRequiredResolution() {
        trackEvent("GoogleAuth", mapOf("action" to "sign_in_required_resolution"))
    }

    override fun startGoogleResolution() {
        trackEvent("GoogleAuth", mapOf("action" to "resolution_start"))
    }

    override fun googleSignInSuccess() {
        trackEvent("GoogleAuth", mapOf("action" to "sign_in_success"))
    }

    override fun googleNoResolutionShowErrorDialog() {
        trackEvent("GoogleAuth", mapOf("action" to "error_dialog_start"))
    }

    // Migration outcomes differ by event name, not by an action attribute. The mode goes under
    // "type" and the login under "login_email".
    override fun onMigrationFailed(mode: String, login: String) {
        trackEvent("Xmail_Popup_Fail", mapOf("type" to mode, "login_email" to login))
    }

    override fun onMigrationStarted(mode: String, login: String) {
        trackEvent("Xmail_Popup_Next_Click", mapOf("type" to mode, "login_email" to login))
    }

    override fun onMigrationSucceeded(mode: String, login: String) {
        trackEvent("Xmail_Popup_Success", mapOf("type" to mode, "login_email" to login))
    }

    // The exception's toString() usually gives its class name and message, for example
    // "java.io.IOException: timeout".
    override fun logError(error: Exception) {
        trackEvent("CgiBinAuth_NetError", mapOf("error" to error.toString()))
    }

    override fun failedCgiBinAuth(swaStatus: String) {
        trackEvent("CgiBinAuth_Error", mapOf("swaStatus" to swaStatus))
    }

    override fun onWebViewReady() {
        performUpdDial("positive")
    }

    override fun onAuthFailed() {
        performUpdDial("negative")
    }

    override fun onBackClick() {
        performUpdDial("negative")
    }

    override fun onAuthSucceeded() {
        performUpdDial("positive")
    }

    override fun onOauthRequestEmailEmptyError() {
        trackEvent("OauthRequestEmailEmpty_Error")
    }

    override fun onOauthScreenShown() {
        performUpdDial("positive")
    }

    // A null errorMessage becomes "", so every value stays a String. The keys here start with
    // capitals, unlike the other events.
    override fun loadingOAuthWebViewScreen(status: String, errorMessage: String?) {
        trackEvent(
            eventName = "WebView_Auth_Screen_Loading_Result",
            mapOf("Status" to status, "Error_Message" to (errorMessage ?: ""))
        )
    }

    override fun onScreenShown2() {
        performUpdDial("show")
    }

    // The event is sent on every call, since this method has no check of its own. A duration of
    // 230 is sent as "230".
    override fun sendRequestDurationAnalyticsIfEnabled(durationMilliseconds: Long, requestName: String) {
        trackEvent(
            "RequestDuration_Event",
            mapOf(
                "durationMilliseconds" to durationMilliseconds.toString(),
                "request" to requestName
            )
        )
    }

    override fun onBackClick2() {
        performUpdDial("negative")
    }

    override fun onScreenShown() {
        performUpdDial("show")
    }

    override fun onWebViewClosed() {
        performUpdDial("show")
    }

    companion object
}
