package ru.pelraro

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import ru.pelraro.error_resolver.interceptor.CommandFutureResult
import ru.pelraro.logic.content.DataManager
import ru.pelraro.survey.Answer
import ru.pelraro.survey.Survey
import ru.pelraro.survey.SurveyAnswer
import ru.pelraro.survey.Value
import ru.pelraro.util.log.Log
import java.util.concurrent.TimeUnit

/**
 * Surveys of the active account from the mail API, through the data manager's survey commands,
 * waited for on [dispatcher]. A failed request (no access, network, server error) gives null.
 */
class SurveyRepositoryImpl(
	private val dataManager: DataManager,
	private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : SurveyRepository {

	/** The server gives answer times in millis; a [SurveyAnswer] holds seconds. */
	override suspend fun getAnswersTime(surveyIds: List<Long>): Map<Long, SurveyAnswer>? {
		val times = request { dataManager.loadSurveysAnswerTime(surveyIds) }?.let { JSONObject(it) } ?: return null
		return times.keys().asSequence().associate { id ->
			id.toLong() to SurveyAnswer(id.toLong(), TimeUnit.MILLISECONDS.toSeconds(times.getLong(id)))
		}
	}

	override suspend fun getSurvey(surveyId: Long): Survey? {
		return request { dataManager.loadSurveyJson(surveyId) }?.let { Survey(JSONObject(it).optLong("id", surveyId)) }
	}

	/** The survey is the question, the answer's step its period. */
	override suspend fun sendAnswer(login: String?, survey: Survey, answer: Answer) {
		val value = when (val answerValue = answer.value) {
			is Value.Integer -> answerValue.value.toString()
		}
		request { dataManager.sendSurveyAnswer(survey.id.toString(), answer.step.toLong(), value) }
	}

	private suspend fun request(command: () -> CommandFutureResult<*>): String? = withContext(dispatcher) {
		try {
			command().future.getOrThrow() as? String
		} catch (e: Exception) {
			log.w("Survey request failed: $e")
			null
		}
	}

	companion object {
		private val log = Log.getLog("SurveyRepositoryImpl")
	}
}
