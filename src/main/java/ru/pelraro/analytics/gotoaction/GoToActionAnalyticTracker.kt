package ru.pelraro.analytics.gotoaction

/**
 * Analytics of the go-to actions in the mails list.
 */
interface GoToActionAnalyticTracker
