package ru.pelraro

import ru.pelraro.survey.Answer
import ru.pelraro.survey.Survey
import ru.pelraro.survey.SurveyAnswer

interface SurveyRepository {

	/** Answer times by survey id, or null when they could not be loaded. */
	suspend fun getAnswersTime(surveyIds: List<Long>): Map<Long, SurveyAnswer>?

	suspend fun getSurvey(surveyId: Long): Survey?

	suspend fun sendAnswer(login: String?, survey: Survey, answer: Answer)
}
