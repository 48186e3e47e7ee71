package ru.pelraro.logic.helpers

/**
 * Keeps the helpers (tips, promos) shown on this device.
 */
class LocalHelpersStorage
