/*
 * Called with the Results object whenever results are updated.
 */
package ru.pelraro.listeners

import ru.pelraro.survey.Results

interface OnResultsListener {

	fun onResultsUpdated(results: Results)
}
