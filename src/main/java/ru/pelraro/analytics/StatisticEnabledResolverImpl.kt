package ru.pelraro.analytics

import ru.pelraro.util.DebugUtils

/**
 * Statistics are collected in release builds; a debuggable build sends none.
 */
class StatisticEnabledResolverImpl {
    fun isStatisticEnabled(): Boolean = !DebugUtils.isDebugMode()
}
