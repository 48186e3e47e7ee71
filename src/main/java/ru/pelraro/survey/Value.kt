/*
 * Models an answer value, with Integer as its only case.
 */
package ru.pelraro.survey

sealed class Value {
	data class Integer(val value: Int) : Value()
}
