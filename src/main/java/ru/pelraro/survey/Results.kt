package ru.pelraro.survey

/** The answers a survey screen reports to its [ru.pelraro.listeners.OnResultsListener]. */
class Results
