package ru.pelraro.mytracker

/**
 * The app's access to the install tracker.
 */
class MyTrackerWrapper
