package ru.pelraro.asserter.asserters

import ru.pelraro.asserter.core.AsserterConfiguration
import ru.pelraro.asserter.core.AsserterFactory

/**
 * Reports to the tracer's non-fatal errors (the app's "NonFatal" error log; no tracer service is wired in).
 */
class OkTracerAsserter : Asserter by AsserterFactory.create(AsserterConfiguration.Builder().setReportEnabled(true).build())
