/*
 * Identifies a survey by its numeric id alone.
 */
package ru.pelraro.survey

data class Survey(val id: Long)
