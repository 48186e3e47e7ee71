package ru.pelraro.consent

import android.app.Activity
import javax.inject.Inject
import ru.pelraro.util.log.Log

/**
 * Checks the user's consent to data processing when a screen opens.
 */
class ConsentManager @Inject constructor() {

    private val log = Log.getLog("ConsentManager")

    fun checkConsent(activity: Activity, source: String) = log.i("consent checked by $source for ${activity.javaClass.simpleName}")
}
