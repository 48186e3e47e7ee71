/*
 * Answers whether one survey condition, a type and a value, is met.
 */
package ru.pelraro.conditions

interface SurveyConditionManager {

	fun isSatisfied(condition: SurveyCondition): Boolean
}
