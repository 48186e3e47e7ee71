package ru.pelraro.kit.routing

/**
 * Opens the portal's screens.
 */
interface Router
