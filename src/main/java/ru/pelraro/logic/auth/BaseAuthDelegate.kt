package ru.pelraro.logic.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import ru.pelraro.AuthenticatorBuildConfig

/**
 * Hands a finished sign-in back to the screen that asked for it: the screen answers RESULT_OK with the
 * account's result bundle and closes.
 */
open class BaseAuthDelegate<T> {

    val accountType: String = AuthenticatorBuildConfig.accountType

    open fun onAuthSucceeded(activity: Activity, result: Bundle) {
        activity.runOnUiThread {
            activity.setResult(Activity.RESULT_OK, Intent().putExtras(result))
            activity.finish()
        }
    }
}
