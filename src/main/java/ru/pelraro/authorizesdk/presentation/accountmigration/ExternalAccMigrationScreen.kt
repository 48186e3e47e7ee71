package ru.pelraro.authorizesdk.presentation.accountmigration

import ru.pelraro.authorizesdk.util.mvi.navigation.Screen

/** The migration offer as the old SDK's [ExternalAccMigrationFragment]. */
data class ExternalAccMigrationScreen(val login: String?, val mode: ExternalAccMigrationFragment.Mode) : Screen

/** The migration offer as the Compose screen, named for analytics by [screenName]. */
data class ExternalAccMigrationComposeScreen(val login: String, val screenName: String) : Screen
