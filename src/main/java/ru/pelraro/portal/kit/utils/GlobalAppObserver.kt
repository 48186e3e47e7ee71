package ru.pelraro.portal.kit.utils

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The portal kit's observer of the whole app, handed to the screens that Hilt injects (smallest
 * form: the screens hold it, none calls it yet).
 */
@Singleton
class GlobalAppObserver @Inject constructor()
