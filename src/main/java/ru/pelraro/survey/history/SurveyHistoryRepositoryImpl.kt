/*
 * Stores survey history in the private "survey_history" preferences. The delayed survey takes
 * three fixed keys, and each shown survey takes one key, "showed_" plus its id, that holds the
 * time. saveDelayedSurvey writes the three delayed keys in one edit, and onSurveyShowed removes
 * them in one edit.
 */
package ru.pelraro.survey.history

import android.content.Context

/**
 * The surveys shown on this device and the one waiting for its delay, kept in preferences.
 */
class SurveyHistoryRepositoryImpl(context: Context) : SurveyHistoryRepository {

	private val prefs = context.getSharedPreferences("survey_history", Context.MODE_PRIVATE)

	override suspend fun getDelayedSurvey(): DelayedSurvey? {
		// The presence of the id key marks a delayed survey; the other two keys then fall back to
		// 0 if absent.
		if (!prefs.contains(DELAYED_ID)) {
			return null
		}
		return DelayedSurvey(prefs.getLong(DELAYED_ID, 0), prefs.getLong(DELAYED_SECONDS, 0), prefs.getLong(DELAYED_TIMESTAMP, 0))
	}

	override suspend fun saveDelayedSurvey(delayedSurvey: DelayedSurvey) {
		prefs.edit()
			.putLong(DELAYED_ID, delayedSurvey.surveyId)
			.putLong(DELAYED_SECONDS, delayedSurvey.delaySeconds)
			.putLong(DELAYED_TIMESTAMP, delayedSurvey.timestamp)
			.apply()
	}

	override suspend fun getShowedSurvey(surveyId: Long): ShowedSurveyInfo? {
		return getShowedSurveys().firstOrNull { it.surveyId == surveyId }
	}

	override suspend fun getShowedSurveys(): List<ShowedSurveyInfo> {
		// Scans every entry in the file. A key "showed_42" gives survey id 42, with its Long value
		// as the show time.
		return prefs.all.filterKeys { it.startsWith(SHOWED) }
			.map { (key, time) -> ShowedSurveyInfo(key.removePrefix(SHOWED).toLong(), time as Long) }
	}

	override suspend fun saveShowedSurvey(info: ShowedSurveyInfo) {
		// There is one key per survey, so a second save overwrites the earlier time.
		prefs.edit().putLong(SHOWED + info.surveyId, info.lastShowedTime).apply()
	}

	/** A shown survey no longer waits. */
	override suspend fun onSurveyShowed() {
		prefs.edit().remove(DELAYED_ID).remove(DELAYED_SECONDS).remove(DELAYED_TIMESTAMP).apply()
	}

	private companion object {
		const val SHOWED = "showed_"
		const val DELAYED_ID = "delayed_id"
		const val DELAYED_SECONDS = "delayed_seconds"
		const val DELAYED_TIMESTAMP = "delayed_timestamp"
	}
}
