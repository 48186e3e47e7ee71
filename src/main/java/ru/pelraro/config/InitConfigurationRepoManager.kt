package ru.pelraro.config

/**
 * Follows the loading of the configuration at start.
 */
class InitConfigurationRepoManager
