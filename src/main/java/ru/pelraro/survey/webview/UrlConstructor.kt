/*
 * Builds a survey page address by adding query parameters to baseUrl, keeping any query it already
 * has.
 */
package ru.pelraro.survey.webview

import android.net.Uri

/** Builds the follow-up survey page address from the configured [baseUrl]. */
class UrlConstructor(private val baseUrl: String) {

	fun createUrl(login: String?, surveyId: String, step: Int, rate: String): String {
		val builder = Uri.parse(baseUrl).buildUpon()
		// A null login adds no parameter at all.
		if (login != null) {
			builder.appendQueryParameter("login", login)
		}
		return builder.appendQueryParameter("survey_id", surveyId)
			.appendQueryParameter("step", step.toString())
			.appendQueryParameter("rate", rate)
			.build()
			.toString()
	}
}
