package ru.pelraro.gamification.alias

/**
 * Names the launcher activity-alias with the dark icon; only its name is used.
 */
class DarkLauncherAlias
