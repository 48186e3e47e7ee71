/*
 * Exposes bindings from the singleton component to code that Hilt does not inject, through a Hilt
 * entry point. Each Context extension in the companion fetches the entry point from the
 * application context and calls the matching accessor. This works from any Context, but the
 * Application must be set up with Hilt. Whether a call returns a new or a shared instance depends
 * on how each binding is scoped, not on this code.
 */
package ru.pelraro.dependencies

import android.content.Context

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

import kotlin.jvm.JvmStatic

import ru.pelraro.analytics.WebViewErrorAnalytics
import ru.pelraro.analytics.monitor.SamplingProfiler
import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.consent.ConsentManager
import ru.pelraro.logic.content.PermissionAccess
import ru.pelraro.util.MemoryInfoRepository
import ru.pelraro.util.analytics.counter.SessionEventLoggerCounter
import ru.pelraro.util.log.LogRepository
import ru.pelraro.util.relocation.AccountRelocationManager
import ru.pelraro.util.relocation.LicenseAgreementConfigRepository

/**
 * The generated SingletonComponent implements this interface, so every method needs a binding in
 * that component or the build fails.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppModuleEntryPoint {

    fun getPermissionHistory(): PermissionAccess.History

    fun getSamplingProfiler(): SamplingProfiler

    fun getConsentManager(): ConsentManager

    fun getAccountRelocationManager(): AccountRelocationManager

    fun getMemoryInfoRepository(): MemoryInfoRepository

    fun getSessionEventLoggerCounter(): SessionEventLoggerCounter

    fun getLogRepository(): LogRepository

    fun getLicenseAgreementConfigRepository(): LicenseAgreementConfigRepository

    /**
     * The return type is nullable, so the graph may supply null here and the extension below
     * passes that null straight through to callers, who must check for it.
     */
    fun getAppMetricsTracker(): AppMetricsTracker?

    fun getWebViewErrorAnalytics(): WebViewErrorAnalytics

    companion object {

        @JvmStatic
        fun eventLoggerCounter(context: Context): SessionEventLoggerCounter =
            context.getSessionEventLoggerCounter()

        @JvmStatic
        fun Context.getPermissionHistory(): PermissionAccess.History =
            getEntryPoint().getPermissionHistory()

        @JvmStatic
        fun Context.getSamplingProfiler(): SamplingProfiler =
            getEntryPoint().getSamplingProfiler()

        @JvmStatic
        fun Context.getAccountRelocationManager(): AccountRelocationManager =
            getEntryPoint().getAccountRelocationManager()

        @JvmStatic
        fun Context.getMemoryInfoRepository(): MemoryInfoRepository =
            getEntryPoint().getMemoryInfoRepository()

        @JvmStatic
        fun Context.getLicenseAgreementConfigRepository(): LicenseAgreementConfigRepository =
            getEntryPoint().getLicenseAgreementConfigRepository()

        fun Context.getConsentManager(): ConsentManager =
            getEntryPoint().getConsentManager()

        fun Context.getSessionEventLoggerCounter(): SessionEventLoggerCounter =
            getEntryPoint().getSessionEventLoggerCounter()

        fun Context.getLogRepository(): LogRepository =
            getEntryPoint().getLogRepository()

        fun Context.getAppMetricsTracker(): AppMetricsTracker? =
            getEntryPoint().getAppMetricsTracker()

        fun Context.getWebViewErrorAnalytics(): WebViewErrorAnalytics =
            getEntryPoint().getWebViewErrorAnalytics()

        /**
         * Using applicationContext means an Activity or Service context resolves the same
         * application-level component. The entry point is looked up again on every call, and
         * nothing here caches it.
         */
        private fun Context.getEntryPoint() =
            EntryPointAccessors.fromApplication(applicationContext, AppModuleEntryPoint::class.java)

    }
}
