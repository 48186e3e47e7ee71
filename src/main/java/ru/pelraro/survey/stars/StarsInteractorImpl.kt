package ru.pelraro.survey.stars

import ru.pelraro.survey.Answer
import ru.pelraro.survey.Value

class StarsInteractorImpl {

	/** A star rating given on [step]; [value] is [Value.Integer]. */
	data class StarAnswer(override val step: Int, override val value: Value) : Answer
}
