/*
 * Decides whether a survey should be shown and which one, then records its display and handles its
 * answers. hasSurveyToShow is the entry point. It either resolves a stored delayed survey or walks
 * the configured surveys in order, checking time windows, triggers and conditions. It leaves the
 * chosen config and the loaded survey in two mutable fields, which getSurveyConfig, onPromoShown
 * and onAnswer later read. Surveys whose ids are in the quarantine list share one time window,
 * taken from the latest show and answer across that whole group. Every other survey is timed on
 * its own history.
 */
package ru.pelraro.survey

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.pelraro.SurveyRepository
import ru.pelraro.conditions.SurveyConditionManager
import ru.pelraro.listeners.OnResultListenerProvider
import ru.pelraro.listeners.OnResultsListener
import ru.pelraro.logic.content.DataManager
import ru.pelraro.survey.history.DelayedSurvey
import ru.pelraro.survey.history.ShowedSurveyInfo
import ru.pelraro.survey.history.SurveyHistoryRepository
import ru.pelraro.survey.stars.StarsInteractorImpl
import ru.pelraro.survey.webview.UrlConstructor
import ru.pelraro.survey.webview.WebViewStep
import ru.pelraro.triggers.SurveyTriggersManager
import ru.pelraro.util.log.Log
import ru.pelraro.utils.TimeProvider
import ru.pelraro.utils.TimeUtils

class CsatInteractorImpl(
	private val repository: SurveyRepository,
	private val csatConfig: CsatConfig,
	private val provider: OnResultListenerProvider,
	private val appScope: CoroutineScope,
	private val urlConstructor: UrlConstructor,
	private val surveyHistoryRepository: SurveyHistoryRepository,
	private val dataManager: DataManager,
	private val timeProvider: TimeProvider,
	private val triggersManager: SurveyTriggersManager,
	private val conditionManager: SurveyConditionManager
) : CsatInteractor, OnResultsListener {

	/**
	 * Set only by hasSurveyToShow, either through setCurrentSurveyForShow or
	 * checkDelayedSurveyAvailable. Along with surveyForShow, it is the state that the later calls
	 * rely on.
	 */
	private var currentSurveyConfig: SurveyConfig? = null
	private var surveyForShow: Survey? = null

	override fun onResultsUpdated(results: Results) {
	}

	/**
	 * The config is stored even when loading fails, so callers must also check surveyForShow, as
	 * hasSurveyToShow does in its return.
	 */
	private suspend fun setCurrentSurveyForShow(config: SurveyConfig) {
		surveyForShow = loadSurvey(config)
		currentSurveyConfig = config
	}

	override suspend fun hasSurveyToShow(): Boolean {
		// A stored delayed survey takes priority over all config evaluation. Until its delay has
		// passed, the method returns false without looking at other surveys.
		val loadedDelayedSurvey = surveyHistoryRepository.getDelayedSurvey()
		if (loadedDelayedSurvey != null) {
			log.d("has delayed survey : ${loadedDelayedSurvey.surveyId} ${loadedDelayedSurvey.timestamp} ${loadedDelayedSurvey.delaySeconds} now:${timeProvider.getCurrentTimeMillis()}")
			return checkDelayedSurveyAvailable(loadedDelayedSurvey)
		} else if (!validateQuarantineConfig(csatConfig)) {
			return false
		}
		// A duplicated quarantine id counts once. The combined id list built below is only used to
		// fetch answer times in one repository call.
		val quarantineIds = csatConfig.quarantineSurveyIds.toSet()
		if (!validateSurveyConfigs(quarantineIds, csatConfig.surveys)) {
			return false
		}
		val surveysList = csatConfig.surveys.mapNotNull { it.surveyId }
		val surveysIds = (quarantineIds + surveysList).toList()
		if (surveysList.isEmpty()) {
			log.d("Empty config")
			return false
		}
		val showedSurveyInfoList = surveyHistoryRepository.getShowedSurveys()
		// This is a cheap pre-check. It passes if either the quarantine group's show delay has
		// elapsed or any non-quarantine survey passes the day checks in isReadyByDays. Only then
		// are answer times fetched.
		val quarantineShowReady = isQuarantineShowReady(showedSurveyInfoList, quarantineIds, csatConfig, timeProvider.getCurrentTimeMillis())
		val daysShowReady = isReadyByDays(showedSurveyInfoList, quarantineIds, csatConfig, timeProvider.getCurrentTimeMillis())
		if (!quarantineShowReady && !daysShowReady) {
			log.d("Fast check show by days failed")
			return false
		}
		val surveysAnswerTime = repository.getAnswersTime(surveysIds)
		val (latestShowTimestamp, latestAnswerTimestamp) = getQuarantineTimestamps(showedSurveyInfoList, quarantineIds, surveysAnswerTime)
		val currentTimestamp = timeProvider.getCurrentTimeMillis()
		var availableConfig: SurveyConfig? = null
		val readyConfigTriggers = mutableListOf<CsatTrigger>()
		for (config in csatConfig.surveys) {
			// A config without an id aborts the whole evaluation with false, not just this entry.
			val surveyId = config.surveyId ?: return false
			val readyByTime = if (quarantineIds.isEmpty() || !quarantineIds.contains(surveyId)) {
				checkExcludeQuarantineLogic(surveyId, currentTimestamp, surveysAnswerTime, config)
			} else {
				isReadyByQuarantine(currentTimestamp, latestShowTimestamp, latestAnswerTimestamp)
			}
			val readyByTriggers = if (config.triggers.isEmpty()) {
				true
			} else {
				val readyTriggers = config.triggers.filter { triggersManager.isTriggered(it.name) }
				log.d("config triggers: ${readyTriggers.joinToString(";")}")
				// The list is replaced only when this config is also ready by time. Because the
				// loop breaks on the first fully ready config, the list then holds that config's
				// fired triggers.
				if (readyByTime && readyTriggers.isNotEmpty()) {
					readyConfigTriggers.clear()
					readyConfigTriggers.addAll(readyTriggers)
				}
				log.d("readyConfigTriggers: ${readyConfigTriggers.joinToString(";")}")
				readyTriggers.isNotEmpty()
			}
			// Conditions are OR-ed: one satisfied condition is enough. An empty list counts as
			// satisfied.
			val readyByCondition = if (config.conditions.isEmpty()) { true } else { config.conditions.any { conditionManager.isSatisfied(it) } }
			log.d("Survey id: $surveyId, is ready by time=$readyByTime, is ready by triggers=$readyByTriggers, " +
								"is ready by conditions=$readyByCondition")
			// Configs are checked in list order, so the first ready one wins even if a later one
			// would also qualify.
			if (readyByTime && readyByTriggers && readyByCondition) {
				availableConfig = config
				break
			}
		}
		// Results of any earlier call are cleared here. The method then reports true only if this
		// call picked and loaded a survey.
		surveyForShow = null
		currentSurveyConfig = null
		log.d("Available config: $availableConfig")
		availableConfig?.let { config ->
			config.surveyId?.let { id ->
				if (config.triggers.isEmpty()) {
					log.d("Config ready and doesnt have triggers")
					setCurrentSurveyForShow(config)
				} else if (readyConfigTriggers.isNotEmpty()) {
					// Of the fired triggers, the shortest delay wins. For example, triggers with
					// delays 60 and 0 store a delayed survey with delay 0, and the survey loads
					// immediately.
					val minByDelayTrigger = readyConfigTriggers.minBy { trigger -> trigger.delaySeconds }
					log.d("Triggered and stored for show after delay$ $minByDelayTrigger")
					// For a non-zero delay nothing is loaded now, so this call returns false. A
					// later call finds the stored record and shows the survey through
					// checkDelayedSurveyAvailable once the delay has passed.
					surveyHistoryRepository.saveDelayedSurvey(DelayedSurvey(id, minByDelayTrigger.delaySeconds, timeProvider.getCurrentTimeMillis()))
					if (minByDelayTrigger.delaySeconds == 0L) {
						log.d("Triggered and have to be shown right now")
						setCurrentSurveyForShow(config)
					}
				}
			}
		}
		log.d("currentSurveyConfig: $currentSurveyConfig surveyForShow: $surveyForShow")

		return currentSurveyConfig != null && surveyForShow != null
	}

	private suspend fun checkDelayedSurveyAvailable(delayedSurvey: DelayedSurvey): Boolean {
		// The stored timestamp is in milliseconds and the delay is in seconds. A record saved at
		// 1,000,000 ms with a 30 s delay becomes available once the current time reaches 1,030,000
		// ms.
		return if (delayedSurvey.timestamp + TimeUtils.secondsToMillis(delayedSurvey.delaySeconds) > timeProvider.getCurrentTimeMillis()) {
			false
		} else {
			surveyForShow = repository.getSurvey(delayedSurvey.surveyId)
			// The config is looked up by id and is null if the survey is no longer configured. The
			// result depends only on whether the survey itself loaded.
			currentSurveyConfig = csatConfig.surveys.firstOrNull { it.surveyId == delayedSurvey.surveyId }
			surveyForShow != null
		}
	}

	override fun getSurveyConfig(): SurveyConfig? = currentSurveyConfig

	/**
	 * The answer is sent asynchronously on appScope, so the step below is added without waiting
	 * for the send to finish.
	 */
	override fun onAnswer(surveyInteractor: SurveyInteractor, survey: Survey, answer: Answer) {
		appScope.launch {
            repository.sendAnswer(
                dataManager.activeLogin, survey, answer
            )
		}

		if (answer is StarsInteractorImpl.StarAnswer) {
			// A star answer must carry a Value.Integer, otherwise this cast throws. The rating and
			// current step go into the URL, and the web view becomes the next step, numbered step
			// + 1.
			val rate = (answer.value as Value.Integer).value
			surveyInteractor.addStep(
				WebViewStep(
					answer.step + 1,
					urlConstructor.createUrl(
						dataManager.activeLogin,
						survey.id.toString(),
						answer.step,
						rate.toString()
					),
					survey.id
				)
			)
		}
	}

	companion object {
		private val log = Log.getLog("CsatInteractorImpl")
	}

	suspend fun loadSurvey(surveyConfig: SurveyConfig): Survey? {
		val surveyId = surveyConfig.surveyId
		// An id of -1 is treated like a missing id, and no repository call is made.
		if (surveyId == null || surveyId == -1L) {
			log.d("Survey ID wrong: $surveyId")
			return null
		}
		val loadedSurvey = repository.getSurvey(surveyId)
		if (loadedSurvey == null) {
			log.d("Survey repo returned null")
			return null
		}
		log.d("Loaded survey with id=${loadedSurvey.id}")
		return loadedSurvey
	}

	/**
	 * Both values are in milliseconds and are 0 when there is no quarantine group or no matching
	 * record.
	 */
	private fun getQuarantineTimestamps(showedSurveyInfoList: List<ShowedSurveyInfo>, quarantineIds: Set<Long>, surveysAnswerTime: Map<Long, SurveyAnswer>?): Pair<Long, Long> {
		val latestShowTimestamp = getLatestShowTimestamp(showedSurveyInfoList, quarantineIds)
		val latestAnswerTimestamp = getLatestAnswerTimestamp(quarantineIds, surveysAnswerTime)
		return Pair(latestShowTimestamp, latestAnswerTimestamp)
	}

	/**
	 * If quarantineShowAfterDays is unset, this check passes outright.
	 */
	fun isQuarantineShowReady(showedSurveyInfoList: List<ShowedSurveyInfo>, quarantineIds: Set<Long>, csatConfig: CsatConfig, currentTime: Long): Boolean {
		val latestShowTimestamp = getLatestShowTimestamp(showedSurveyInfoList, quarantineIds)
		return csatConfig.quarantineShowAfterDays?.let {
			isReadyByTime(currentTime, latestShowTimestamp, it)
		} ?: true
	}

	/**
	 * The result is true as soon as one non-quarantine survey has no showAfterDays, was never
	 * shown, or was last shown more than showAfterDays ago. It is false when every survey is
	 * quarantined.
	 */
	fun isReadyByDays(showedSurveyInfoList: List<ShowedSurveyInfo>, quarantineIds: Set<Long>, csatConfig: CsatConfig, currentTime: Long): Boolean {
		val surveysWithoutQuarantine = csatConfig.surveys.filter { config ->
			!quarantineIds.contains(config.surveyId)
		}
		val surveyIdToShowedSurveyMap = showedSurveyInfoList.associateBy { showedSurveyInfo ->
			showedSurveyInfo.surveyId
		}
		if (surveysWithoutQuarantine.isEmpty()) {
			return false
		}
		for (surveyConfig in surveysWithoutQuarantine) {
			if (surveyConfig.showAfterDays == null) {
				return true
			}
			val info = surveyIdToShowedSurveyMap[surveyConfig.surveyId] ?: return true
			if (isReadyByTime(currentTime, info.lastShowedTime, surveyConfig.showAfterDays ?: -1)) {
				return true
			}
		}
		return false
	}

	/**
	 * Every survey outside the quarantine list needs both showAfterDays and repeatAfterDays. One
	 * incomplete entry rejects the whole config.
	 */
	private fun validateSurveyConfigs(quarantineIds: Set<Long>, surveysList: List<SurveyConfig>): Boolean {
		surveysList.forEach {
			if (!quarantineIds.contains(it.surveyId) &&
				(it.showAfterDays == null || it.repeatAfterDays == null)) {
				log.d("Wrong config by show parameters")
				return false
			}
		}
		return true
	}

	override fun onPromoShown() {
		// The coroutine reads both fields when it runs, not at call time, and saves nothing unless
		// a survey and its config are set. The listener is registered immediately, before that
		// save runs.
		appScope.launch {
			if (currentSurveyConfig != null) {
				surveyForShow?.let { survey ->
					saveSurveyShowed(survey, timeProvider.getCurrentTimeMillis())
				}
			}
		}
		provider.setListener(this)
	}

	private fun getLatestShowTimestamp(showedSurveyInfoList: List<ShowedSurveyInfo>, quarantineIds: Set<Long>): Long {
		if (quarantineIds.isEmpty()) {
			return 0L
		}
		// Only history entries of quarantine surveys count, and the newest show across the group
		// is used.
		val latestShowedSurveyInfo = showedSurveyInfoList.filter { info ->
			quarantineIds.contains(info.surveyId)
		}.maxByOrNull { info ->
			info.lastShowedTime
		}
		return latestShowedSurveyInfo?.lastShowedTime ?: 0L
	}

	private fun validateQuarantineConfig(csatConfig: CsatConfig): Boolean {
		// A non-empty quarantine list requires both quarantine day settings. Without quarantine
		// ids, they are not needed.
		if (csatConfig.quarantineSurveyIds.isNotEmpty() && (csatConfig.quarantineShowAfterDays == null || csatConfig.quarantineRepeatAfterDays == null)) {
			log.d("Wrong config by quarantine parameters")
			return false
		}
		return true
	}


	suspend fun checkExcludeQuarantineLogic(surveyId: Long, currentTime: Long, surveyAnswersTime: Map<Long, SurveyAnswer>?, config: SurveyConfig): Boolean {
		// -1 marks an unset value. After validateSurveyConfigs this branch is not reached through
		// hasSurveyToShow.
		val showAfterDays = config.showAfterDays ?: -1
		val repeatAfterAnswerDays = config.repeatAfterDays ?: -1
		if (showAfterDays == -1 || repeatAfterAnswerDays == -1) {
			log.e("Wrong parameters for survey id: $surveyId")
			return false
		} else {
			val latestShowTimestamp = surveyHistoryRepository.getShowedSurvey(surveyId)?.lastShowedTime ?: 0L
			val answerTime = surveyAnswersTime?.get(surveyId)
			var answerTimestamp = 0L
			if (answerTime != null) {
				// Answer times come in seconds and are converted so they can be compared with show
				// timestamps in milliseconds.
				answerTimestamp = TimeUtils.secondsToMillis(answerTime.answerTime)
			}
			return isReadyForShow(
					currentTime,
					showAfterDays,
					latestShowTimestamp,
					repeatAfterAnswerDays,
					answerTimestamp
			)
		}
	}

	/**
	 * Uses the group-wide timestamps, so showing or answering any quarantine survey delays every
	 * survey in the group.
	 */
	fun isReadyByQuarantine(currentTime: Long, latestShowTimestamp: Long, latestAnswerTimestamp: Long): Boolean {
		val repeatAfterDays = csatConfig.quarantineRepeatAfterDays ?: -1
		val showAfterDays = csatConfig.quarantineShowAfterDays ?: -1
		return if (repeatAfterDays == -1 || showAfterDays == -1) {
			log.e("Wrong quarantine parameters")
			false
		} else {
			isReadyForShow(currentTime, showAfterDays, latestShowTimestamp, repeatAfterDays, latestAnswerTimestamp)
		}
	}

	fun isReadyForShow(currentTime: Long, showAfterDays: Int, latestShowTimestamp: Long, repeatAfterAnswerDays: Int, latestAnswerTimestamp: Long): Boolean {
		// a survey that was neither shown nor answered is treated as ready
		var result = true
		// A zero timestamp means no record exists. With only an answer, just repeatAfterAnswerDays
		// applies. Once shown, showAfterDays must pass first. Example with showAfterDays 3 and
		// repeatAfterAnswerDays 30: last shown 5 days ago and answered 10 days ago passes the show
		// check, fails the answer check, and returns false.
		if (latestShowTimestamp == 0L) {
			if (latestAnswerTimestamp == 0L) {
				log.d("Not ready by time: now $currentTime not showed and not answered")
			} else {
				result = isReadyByTime(currentTime, latestAnswerTimestamp, repeatAfterAnswerDays)
			}
		} else {
			if (!isReadyByTime(currentTime, latestShowTimestamp, showAfterDays)) {
				log.d("Not ready by time: now $currentTime latestShowTimestamp $latestShowTimestamp")
				result = false
			} else if (latestAnswerTimestamp == 0L) {
				log.d("Ready by time: now $currentTime latestShowTimestamp $latestShowTimestamp" +
									" and repeatAfterDays not set")
			} else {
				result = isReadyByTime(currentTime, latestAnswerTimestamp, repeatAfterAnswerDays)
			}
		}
		return result
	}

	fun getLatestAnswerTimestamp(quarantineIds: Set<Long>, answersTime: Map<Long, SurveyAnswer>?): Long {
		// The answers are filtered by each answer's own surveyId, not by the map key. The newest
		// answer is returned in milliseconds, or 0 if no quarantine survey was answered.
		return if (answersTime.isNullOrEmpty() || quarantineIds.isEmpty()) {
			0L
		} else {
			val maxAnswerTimestamp =
					answersTime.values.filter { answer -> quarantineIds.contains(answer.surveyId) }.maxByOrNull { answer -> answer.answerTime }
						?: return 0L
			val longMillis = maxAnswerTimestamp.answerTime
			TimeUtils.secondsToMillis(longMillis)
		}
	}

	fun isReadyByTime(currentTimestamp: Long, latestTimestamp: Long, daysToCheck: Int): Boolean {
		// The comparison is strict, so an elapsed time exactly equal to the day threshold is not
		// yet ready.
		return (currentTimestamp - latestTimestamp > TimeUtils.daysToMillis(daysToCheck)).also { isReady ->
			log.d("Is ready by time: $isReady")
		}
	}

	private suspend fun saveSurveyShowed(survey: Survey, timestamp: Long) {
		// The show record is saved before the history repository is notified.
		surveyHistoryRepository.saveShowedSurvey(ShowedSurveyInfo(survey.id, timestamp))
		surveyHistoryRepository.onSurveyShowed()
	}
}
