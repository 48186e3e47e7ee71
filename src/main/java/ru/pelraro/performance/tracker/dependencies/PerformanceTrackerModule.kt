package ru.pelraro.performance.tracker.dependencies

import android.app.Activity
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import ru.pelraro.analytics.monitor.SessionMonitor
import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.performance.tracker.AppMetricsPerformanceTracker
import ru.pelraro.performance.tracker.EmptyPerformanceTracker
import ru.pelraro.performance.tracker.MailboxTransportProvider
import ru.pelraro.performance.tracker.PerformanceTracker
import ru.pelraro.performance.tracker.time.TimeTrackerProvider
import ru.pelraro.util.log.Logger

/**
 * The activity's mail-speed tracker: the app-metrics one over the tracker's session monitor, or the
 * empty one when the app-metrics tracker is off (none in the Locator).
 */
@Module
@InstallIn(ActivityComponent::class)
internal object PerformanceTrackerModule {

    @Provides
    fun providePerformanceTracker(activity: Activity, tracker: AppMetricsTracker?, logger: Logger): PerformanceTracker {
        tracker ?: return EmptyPerformanceTracker()
        // The current account's transport, lower-cased ("http", "imap"); none while no account is active.
        val transport = object : MailboxTransportProvider {
            override fun getMailboxTransport(): String =
                CommonDataManager.from(activity).mailboxContext.profile?.transportType?.name?.lowercase() ?: "none"
        }
        return AppMetricsPerformanceTracker(tracker, tracker.getMonitor(SessionMonitor::class), TimeTrackerProvider.get(),
            activity.javaClass, transport, logger)
    }
}
