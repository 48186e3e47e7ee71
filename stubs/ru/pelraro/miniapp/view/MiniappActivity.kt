package ru.pelraro.miniapp.view

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

/**
 * Stand-in for the mini apps library's screen: it shows the account of its "account_login" extra; no mini app runs.
 */
class MiniappActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = intent.getStringExtra("account_login") })
    }
}
