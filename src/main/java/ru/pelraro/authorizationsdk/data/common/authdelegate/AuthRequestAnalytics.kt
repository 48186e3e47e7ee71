/*
 * Declares two hooks: one takes a swaStatus string, one an Exception.
 */
package ru.pelraro.authorizationsdk.data.common.authdelegate

public interface AuthRequestAnalytics {

    public fun failedCgiBinAuth(swaStatus: String)
    public fun logError(error: Exception)

}
