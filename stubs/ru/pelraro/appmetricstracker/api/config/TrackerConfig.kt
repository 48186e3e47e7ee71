// Stand-in for the maker's app-metrics library (outside code): the tracker's settings and their builder.
package ru.pelraro.appmetricstracker.api.config

/** What the tracker watches: speed metrics, tagged traffic, freezes (ANR) and crashes. */
class TrackerConfig(
    val isSpeedEnabled: Boolean,
    val isTaggedTrafficEnabled: Boolean,
    val anr: AnrConfig?,
    val crash: CrashConfig?,
) {
    class Builder {
        private var speed = false
        private var taggedTraffic = false
        private var anr: AnrConfig? = null
        private var crash: CrashConfig? = null

        fun speed(block: () -> Unit) { speed = true; block() }
        fun taggedTraffic(block: () -> Unit) { taggedTraffic = true; block() }
        fun anr(block: AnrConfig.() -> Unit) { anr = AnrConfig().apply(block) }
        fun crash(block: CrashConfig.() -> Unit) { crash = CrashConfig().apply(block) }

        fun build() = TrackerConfig(speed, taggedTraffic, anr, crash)
    }
}

/** Told when the main thread froze for longer than the ANR timeout. */
fun interface FreezeListener {
    fun onFreezeDetected(durationMs: Long)
}

class AnrConfig {
    var isEnabled = false; private set
    var timeoutMs = 0L; private set
    var freezeListener: FreezeListener? = null; private set
    var isSendToTracerEnabled = false; private set

    fun setEnabled(enabled: Boolean) { isEnabled = enabled }
    fun setTimeout(timeout: Long) { timeoutMs = timeout }
    fun setFreezeDetectedListener(listener: FreezeListener) { freezeListener = listener }
    fun setSendToTracerEnabled(enabled: Boolean) { isSendToTracerEnabled = enabled }
}

class CrashConfig {
    var isEnabled = false; private set
    var onError: ((Throwable) -> Unit)? = null; private set

    fun setEnabled(enabled: Boolean) { isEnabled = enabled }
    fun onError(handler: (Throwable) -> Unit) { onError = handler }
}
