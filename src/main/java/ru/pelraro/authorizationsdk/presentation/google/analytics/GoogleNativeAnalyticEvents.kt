/*
 * Analytics callbacks for the steps of the native Google sign-in, from opening it to success,
 * error, cancel or a switch to the web view. Only the error and the switch carry a text.
 */
package ru.pelraro.authorizationsdk.presentation.google.analytics

interface GoogleNativeAnalyticEvents {
    fun googleErrorDialogClosed()
    fun googleAuthClosed()
    fun googleSwitchToWebView(reason: String)
    fun openGoogleAuth()
    fun startGoogleSignInActivity()
    fun googleSignInError(errorMsg: String)
    fun googleResolutionResultSuccess()
    fun googleResultCancelled()
    fun googleSignInRequiredResolution()
    fun startGoogleResolution()
    fun googleSignInSuccess()
    fun googleNoResolutionShowErrorDialog()
}
