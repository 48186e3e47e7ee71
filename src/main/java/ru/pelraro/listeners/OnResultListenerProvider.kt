/*
 * Takes the OnResultsListener that should hear of updated results.
 */
package ru.pelraro.listeners

interface OnResultListenerProvider {

	fun setListener(listener: OnResultsListener)
}
