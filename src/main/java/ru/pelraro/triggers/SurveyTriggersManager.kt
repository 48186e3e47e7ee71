/*
 * Answers whether the named trigger has fired.
 */
package ru.pelraro.triggers

interface SurveyTriggersManager {

	fun isTriggered(triggerName: String): Boolean
}
