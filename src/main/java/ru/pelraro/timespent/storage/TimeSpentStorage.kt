package ru.pelraro.timespent.storage

/**
 * Keeps the time spent in the app's screens.
 */
interface TimeSpentStorage
