package ru.pelraro.ui.options

import android.app.Activity
import android.content.Context
import android.view.View
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.MailboxContext
import ru.pelraro.ui.fragments.adapter.OptionsAdapter

/**
 * The base of the account menu's option lists: it hears the data manager's context changes and user data
 * refreshes from its creation. The host sets the [menu] that holds the list.
 */
abstract class OptionsView(
    protected val context: Context,
    protected val activity: Activity,
    protected val dataManager: DataManager
) : DataManager.ContextChangedListener, DataManager.UserDataListener {

    /** The menu that shows the options. */
    interface Menu {
        /** Where the menu was opened from, for the analytics. */
        fun settingsSource(): String?

        fun close()
    }

    lateinit var menu: Menu

    init {
        dataManager.addContextListener(this)
        dataManager.addUserDataListener(this)
    }

    override fun onContextChanged(context: MailboxContext) {}

    abstract fun addSettingsOption(header: View, optionsAdapter: OptionsAdapter)
}
