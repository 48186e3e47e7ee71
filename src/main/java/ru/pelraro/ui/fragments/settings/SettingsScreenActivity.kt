package ru.pelraro.ui.fragments.settings

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import androidx.annotation.StringRes

/** A settings screen that the account menu opens: it shows its title. */
abstract class SettingsScreenActivity(@StringRes private val title: Int) : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(title)
        setContentView(TextView(this).apply { setText(title) })
    }
}
