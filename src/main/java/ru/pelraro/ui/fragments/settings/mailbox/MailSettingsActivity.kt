/*
 * All rows are built in onCreate for the login that is active then. The filter list is loaded from
 * the server by showFilters, once at start and again after every add or update callback, whether
 * it succeeded or failed. Both adding and updating take their target folder from the spinner
 * through parameters(), so the spinner and folders must stay index-aligned.
 */
package ru.pelraro.ui.fragments.settings.mailbox

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.my.mail.R
import ru.pelraro.data.entities.MailBoxFolder
import ru.pelraro.logic.content.AccessCallBackHolder
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.mailbox.cmd.CommandStatus
import ru.pelraro.mailbox.cmd.ObservableFuture
import ru.pelraro.mailbox.cmd.Schedulers
import ru.pelraro.ui.fragments.mailbox.FilterParameters
import ru.pelraro.ui.fragments.settings.SettingsScreenActivity

/**
 * The active account's mailbox settings, through the data manager: its notifications on or off, and its mail filters
 * on the server (each moves mail to a folder): listed, a new one for the chosen folder, a tapped one moved to it.
 */
class MailSettingsActivity : SettingsScreenActivity(R.string.option_mailbox_settings) {

    /**
     * Lazy, because the activity cannot serve as a context before it is attached; the first use is
     * in onCreate.
     */
    private val dataManager by lazy { CommonDataManager.from(this) }
    /**
     * The same holder is passed to every data manager call on this screen.
     */
    private val holder = AccessCallBackHolder(null, null)
    private lateinit var folder: Spinner
    /**
     * Index-aligned with the spinner's entries: spinner position i names folders[i].
     */
    private var folders: List<MailBoxFolder> = emptyList()
    private lateinit var filters: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no active account, the screen keeps only its title.
        val login = dataManager.activeLogin ?: return
        // The switch shows on when the account has no notification filter. The completion callback
        // ignores the result.
        addSwitchRow(R.string.settings_notifications, !dataManager.hasNotificationFilter(login, null)) { enabled ->
            dataManager.setAccountNotifications(login, enabled, DataManager.Callback<DataManager.OnCompleteListener> {})
        }
        // The folders are read once, so folders added later appear only when the screen is built
        // again.
        @Suppress("UNCHECKED_CAST")
        folders = dataManager.getRealFolders(holder) as List<MailBoxFolder>
        folder = Spinner(this).apply {
            id = R.id.settings_filter_folder
            adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, folders.map { it.name })
        }
        addRow(folder)
        addActionRow(R.string.settings_add_filter) {
            // An account with no folders leaves the spinner at position -1, and getOrNull(-1) is
            // null, so the tap does nothing.
            val parameters = parameters() ?: return@addActionRow
            dataManager.addFilter(login, holder, parameters, DataManager.Callback<DataManager.CreateFilterListener> { call ->
                call.call(object : DataManager.CreateFilterListener {
                    // Every outcome, success or failure, reloads the list from the server.
                    override fun onFilterAlreadyExists(sendersInfo: String?) = showFilters()
                    override fun onFiltersLimitExceeded(sendersInfo: String?) = showFilters()
                    override fun onError(login: String?) = showFilters()
                    override fun onSuccess(filters: MutableList<Any?>?) = showFilters()
                })
            })
        }
        filters = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; id = R.id.settings_filters }
        addRow(filters)
        // The first load; the list stays empty until the server answers.
        showFilters()
    }

    /** The chosen folder's filter, none while the account has no folders. */
    private fun parameters() = folders.getOrNull(folder.selectedItemPosition)?.let { FilterParameters(it.id) }

    /** The account's filters from the server; a tapped one moves its mail to the chosen folder from now on. */
    private fun showFilters() {
        // The login is read again here, so a tapped filter updates the account that is active when
        // the list loads.
        val login = dataManager.activeLogin ?: return
        // Observed on the main thread because onDone rebuilds views. Only an OK status whose data
        // is a list adds rows; any other result just empties the list.
        @Suppress("UNCHECKED_CAST")
        (dataManager.loadFilterList().future as ObservableFuture<Any?>).observe(Schedulers.mainThread(), object : ObservableFuture.Observer<Any?> {
            override fun onDone(result: Any?) {
                // Cleared first so that repeated loads do not pile up rows.
                filters.removeAllViews()
                ((result as? CommandStatus.OK<*>)?.data as? List<*>).orEmpty().forEach { id ->
                    filters.addView(TextView(this@MailSettingsActivity).apply {
                        text = getString(R.string.settings_filter, id)
                        // Each entry's toString is used as the filter id for the update.
                        setOnClickListener { update(login, id.toString()) }
                    })
                }
            }

            // A cancellation or an error leaves the current rows as they are.
            override fun onCancelled() = Unit
            override fun onError(e: Exception) = Unit
        })
    }

    private fun update(login: String, filterId: String) {
        // Same folder check as adding: with no folder chosen, the tap does nothing.
        val parameters = parameters() ?: return
        dataManager.updateFilter(login, holder, parameters, filterId, DataManager.Callback<DataManager.UpdateFilterListener> { call ->
            call.call(object : DataManager.UpdateFilterListener {
                // Both the update and its error reload the list.
                override fun updated(filters: MutableList<Any?>?, filterId: String?) = showFilters()
                override fun onError(filters: MutableList<Any?>?, sendersInfo: String?) = showFilters()
            })
        })
    }
}
