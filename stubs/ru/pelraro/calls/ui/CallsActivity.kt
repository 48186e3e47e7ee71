package ru.pelraro.calls.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

/**
 * Stand-in for the video calls library's screen: it shows the calls title; no calls are made.
 */
class CallsActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "Calls" })
    }

    companion object {
        @JvmStatic
        fun startCallActivity(context: Context) {
            context.startActivity(Intent(context, CallsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
