/*
 * Analytics callbacks for the second-factor screen. Most take an isXmail flag; the three
 * update-dialog events take none.
 */
package ru.pelraro.authorizationsdk.feature.secondfactor.analytics

interface SecondFactorAnalytics {
    fun secondFactorSwitchToPass(isXmail: Boolean)
    fun secondFactorSuccess(isXmail: Boolean)
    fun secondFactorShow(isXmail: Boolean)
    fun secondFactorUpdDialShow()
    fun secondFactorClose(isXmail: Boolean)
    fun secondFactorError(isXmail: Boolean)
    fun secondFactorFail(isXmail: Boolean)
    fun secondFactorUpdDialNegative()
    fun secondFactorUpdDialPositive()
}
