/*
 * Handles the mails list's go-to actions using the configuration repository and navigator it is
 * given.
 */
package ru.pelraro.logic.gotoaction

import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.logic.navigation.Navigator

class GoToActionInMailsListHandlerImpl(
    private val configuration: ConfigurationRepository,
    private val navigator: Navigator,
) : GoToActionInMailsListHandler
