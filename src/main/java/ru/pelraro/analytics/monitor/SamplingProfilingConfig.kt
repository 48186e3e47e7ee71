package ru.pelraro.analytics.monitor

/**
 * The sampling profiler's settings (configuration key ok_tracer.sampling_profiling).
 */
class SamplingProfilingConfig(val isEnabled: Boolean)
