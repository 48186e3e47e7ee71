package ru.pelraro.ui.writemail

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * The compose screen; its action (reply, forward, redirect...) is the string resource of the
 * intent's action.
 */
class WriteActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun createIntent(context: Context, actionRes: Int): Intent =
            Intent(context, WriteActivity::class.java).setAction(context.getString(actionRes))
    }
}
