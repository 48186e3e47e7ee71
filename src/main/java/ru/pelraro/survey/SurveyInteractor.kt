/*
 * Declares one call, which takes a WebViewStep to add.
 */
package ru.pelraro.survey

import ru.pelraro.survey.webview.WebViewStep

interface SurveyInteractor {

	fun addStep(step: WebViewStep)
}
