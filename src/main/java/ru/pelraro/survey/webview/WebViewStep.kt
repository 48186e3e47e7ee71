/*
 * Pairs a survey step number with its page URL and survey id.
 */
package ru.pelraro.survey.webview

data class WebViewStep(val step: Int, val url: String, val surveyId: Long)
