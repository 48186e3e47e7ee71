/*
 * Declares a survey answer as the step it was given on plus its Value.
 */
package ru.pelraro.survey

interface Answer {
	val step: Int
	val value: Value
}
