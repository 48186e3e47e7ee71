package ru.pelraro.mailapp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import ru.pelraro.auth.LoginActivity
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.ui.portal.MailPortalActivity

/**
 * The app's first screen after a sign-out: with an account still signed in it opens the portal's
 * main screen, else the sign-in screen with the signed-out login ("extra_login") filled in.
 */
class SplashScreenActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val signedIn = CommonDataManager.from(this).mailboxContext.profile != null
        val next = if (signedIn) Intent(this, MailPortalActivity::class.java)
        else LoginActivity.intent(this, intent.getStringExtra(EXTRA_LOGIN))
        startActivity(next)
        finish()
    }

    companion object {
        const val EXTRA_LOGIN = "extra_login"

        @JvmStatic
        fun startAfterLogout(activity: Activity, login: String?) {
            activity.startActivity(
                Intent(activity, SplashScreenActivity::class.java).putExtra(EXTRA_LOGIN, login)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        }
    }
}
