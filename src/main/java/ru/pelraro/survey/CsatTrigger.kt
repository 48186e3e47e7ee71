/*
 * Names a trigger and the delay, in seconds, it carries.
 */
package ru.pelraro.survey

data class CsatTrigger(val name: String, val delaySeconds: Long)
