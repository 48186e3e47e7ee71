package ru.pelraro.gamification.alias

/**
 * Names the launcher activity-alias with the bright icon; only its name is used.
 */
class BrightLauncherAlias
