package ru.pelraro.ui.fragments.mailbox.plates.statementStatuses

import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.json.JSONArray
import org.json.JSONException
import ru.pelraro.ui.fragments.mailbox.mutations.ThreadMessagesHost
import ru.pelraro.ui.fragments.mailbox.plates.AbstractPlateDelegate
import ru.pelraro.util.log.Log

/**
 * The statuses of a statement the thread is about: its meta is a JSON array of `{"date", "status"}`
 * objects, shown one line each, oldest first, in the header's plate place; no meta, no view.
 */
class StatementStatusesDelegate(
    private val activity: FragmentActivity,
    private val viewOwner: AbstractPlateDelegate.PlateViewOwner,
    private val host: ThreadMessagesHost
) {
    private var view: LinearLayout? = null

    fun onInfoChanged() {
        view?.let { viewOwner.removePlateView(it) }
        view = null
        val lines = try {
            host.getStatementStatusesMeta()?.let { JSONArray(it) }?.let { statuses ->
                (0 until statuses.length()).map { statuses.getJSONObject(it) }.map { "${it.optString("date")} ${it.getString("status")}".trim() }
            }
        } catch (e: JSONException) {
            LOG.w("Statement statuses meta is broken", e)
            null
        }
        if (lines.isNullOrEmpty()) return
        view = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            lines.forEach { addView(TextView(activity).apply { text = it }) }
        }.also { viewOwner.addPlateView(it) }
    }

    companion object {
        private val LOG = Log.getLog("StatementStatusesDelegate")
    }
}
