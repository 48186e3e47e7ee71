package ru.pelraro.gamification.alias

/**
 * Names the launcher activity-alias with the style icon; only its name is used.
 */
class StyleLauncherAlias
