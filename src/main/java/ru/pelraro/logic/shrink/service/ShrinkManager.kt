package ru.pelraro.logic.shrink.service

import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.config.Configuration
import ru.pelraro.march.internal.work.WorkScheduler
import ru.pelraro.utils.TimeProvider

/**
 * Schedules the shrinking of the database as the shrink config says.
 */
class ShrinkManager(
    private val workScheduler: WorkScheduler,
    private val analytics: MailAppAnalytics,
    private val storage: ShrinkManagerStorage,
    private val config: Configuration.ShrinkConfig,
    private val timeProvider: TimeProvider,
)
