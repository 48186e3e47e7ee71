/*
 * Callbacks for a migration's start, success and failure, each with a mode and login.
 */
package ru.pelraro.authorizationsdk.presentation.externalmigration.analytics

interface ExternalAccMigrationAnalytics {

    fun onMigrationStarted(mode: String, login: String)

    fun onMigrationSucceeded(mode: String, login: String)

    fun onMigrationFailed(mode: String, login: String)

    companion object;
}
