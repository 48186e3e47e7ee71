/*
 * Migration screen variants, matched by analyticName against the SCREEN_NAME parameter.
 */
package ru.pelraro.authorizationsdk.presentation.externalmigration.presentation.mode

enum class ExternalAccScreenMode(val analyticName: String) {
    GMAIL_MIGRATED("gmail_migrated"),
    GMAIL_NOT_MIGRATED("gmail_not_migrated"),
    OTHER("other"),
}
