package ru.pelraro.deeplink

/**
 * Hands the deep links that the app receives to their observers.
 */
interface DeeplinkInteractor
