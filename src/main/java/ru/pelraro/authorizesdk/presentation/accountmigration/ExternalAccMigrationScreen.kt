package ru.pelraro.authorizesdk.presentation.accountmigration

import ru.pelraro.authorizesdk.util.mvi.navigation.Screen

/** The migration offer as the old SDK's [ExternalAccMigrationFragment]; each navigation is a screen of its own (no equality by value). */
class ExternalAccMigrationScreen(val login: String?, val mode: ExternalAccMigrationFragment.Mode) : Screen {
    override fun toString() = "ExternalAccMigrationScreen(login=$login, mode=$mode)"
}

/** The migration offer as the Compose screen, named for analytics by [screenName]. */
class ExternalAccMigrationComposeScreen(val login: String, val screenName: String) : Screen {
    override fun toString() = "ExternalAccMigrationComposeScreen(login=$login, screenName=$screenName)"
}
