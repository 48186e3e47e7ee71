package ru.pelraro.analytics

import android.content.Context
import ru.pelraro.dependencies.BaseModule
import ru.pelraro.utils.Locator

/**
 * Access to the app's analytics from code that Hilt does not inject.
 */
object MailAppDependencies {

    @JvmStatic
    fun analytics(context: Context): MailAppAnalytics = Locator.locate(context, MailAppAnalytics::class.java)

    /** The Kotlin-side analytics, as BaseModule provides them. */
    @JvmStatic
    fun analyticsKt(context: Context): MailAnalyticsKt = BaseModule.provideMailAnalyticsKt(context)
}
