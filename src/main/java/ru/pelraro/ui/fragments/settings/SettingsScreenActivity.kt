package ru.pelraro.ui.fragments.settings

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.annotation.StringRes
import ru.pelraro.util.DarkThemeStateHandler

/**
 * A settings screen that the account menu opens: its title, then the rows of the settings that the screen offers.
 * With the dark theme on, a screen that comes back after the system's night mode changed is recreated.
 */
abstract class SettingsScreenActivity(@StringRes private val title: Int) : Activity() {

    private lateinit var column: LinearLayout
    private lateinit var darkThemeStateHandler: DarkThemeStateHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(title)
        darkThemeStateHandler = DarkThemeStateHandler(this, false)
        column = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        column.addView(TextView(this).apply { setText(title) })
        setContentView(column)
    }

    override fun onRestart() {
        super.onRestart()
        darkThemeStateHandler.onRestore()
    }

    protected fun addRow(view: View) = column.addView(view)

    /** A row that turns a setting on or off: [checked] now, [onChange] with the value the user sets. */
    protected fun addSwitchRow(@StringRes text: Int, checked: Boolean, onChange: (Boolean) -> Unit) =
        addRow(Switch(this).apply {
            setText(text)
            isChecked = checked
            setOnCheckedChangeListener { _, isChecked -> onChange(isChecked) }
        })

    /** A row that starts an action. */
    protected fun addActionRow(@StringRes text: Int, onClick: () -> Unit) =
        addRow(TextView(this).apply {
            setText(text)
            setOnClickListener { onClick() }
        })
}
