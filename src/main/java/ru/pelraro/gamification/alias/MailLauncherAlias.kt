package ru.pelraro.gamification.alias

/**
 * Names the launcher activity-alias with the classic icon; only its name is used.
 */
class MailLauncherAlias
