/*
 * Settings for the install tracker's buffering and flushing, held as one immutable value.
 */
package ru.pelraro.mytracker

data class MyTrackerConfig(
    val isFlushOnBackgroundEnabled: Boolean,
    val isFlushOnAccountSwitchEnabled: Boolean,
    val bufferingPeriod: Int,
    val configureDelay: Long,
    val isBufferOnFlushEnabled: Boolean,
)
