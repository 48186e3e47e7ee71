/*
 * Analytics events of the one-time-code web sign-in. The view model passes the login's domain as
 * resource; the update-dialog events take no argument.
 */
package ru.pelraro.authorizationsdk.presentation.onetimecode.analytics

interface OneTimeCodeAnalyticEvents {
    fun oneTimeCodeWebViewShown(resource: String)
    fun oneTimeCodeWebViewClose(resource: String)
    fun oneTimeCodeSwitchToPass(resource: String)
    fun oneTimeCodeSuccess(resource: String)
    fun oneTimeCodeError(resource: String)
    fun oneTimeCodeFail(resource: String)
    fun oneTimeCodeUpdDialShowed()
    fun oneTimeCodeUpdDialNegative()
}
