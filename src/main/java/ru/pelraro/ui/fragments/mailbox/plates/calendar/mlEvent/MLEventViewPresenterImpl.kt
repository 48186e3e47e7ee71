/*
 * Decides whether an ML calendar event plate should appear in the mail view and passes view attach
 * and detach calls to the plate view owner. parseEvent reads raw plate meta from the plate owner,
 * parses it as a JSON array with MLPlateParser, and pairs a non-null result with the owner's mail
 * info in an MLEvent. A JSONException is reported through an asserter, together with the raw meta
 * and collected logs, and null is returned. isEventEnabled calls parseEvent, stores a successful
 * result in mlEvent, and then returns the configuration flag.
 */
package ru.pelraro.ui.fragments.mailbox.plates.calendar.mlEvent

import android.content.Context
import android.view.View

import org.json.JSONArray
import org.json.JSONException

import ru.pelraro.asserter.core.AsserterConfigFactory
import ru.pelraro.asserter.core.AsserterFactory
import ru.pelraro.asserter.description.Descriptions
import ru.pelraro.calendar.data.MLEvent
import ru.pelraro.calendar.parser.MLPlateParser
import ru.pelraro.config.Configuration
import ru.pelraro.logic.content.hasPlateMeta
import ru.pelraro.ui.fragments.mailbox.plates.AbstractPlateDelegate
import ru.pelraro.util.log.LogCollector
import ru.pelraro.util.log.Logger
import ru.pelraro.utils.Locator

class MLEventViewPresenterImpl(
    private val context: Context,
    private val plateOwner: AbstractPlateDelegate.PlateOwner,
    private val plateViewOwner: AbstractPlateDelegate.PlateViewOwner,
    private val configuration: Configuration,
    private val logger: Logger
) : MLEventViewPresenter {

    /**
     * Holds the last event that isEventEnabled parsed successfully; a failed parse leaves it
     * unchanged.
     */
    private var mlEvent: MLEvent? = null

    override fun notifyViewAttached(view: View) {
        plateViewOwner.onPlateViewAttached(view)
    }

    override fun isEventEnabled(): Boolean {
        // Parsing comes before the config check, so a failed parse returns false whatever the flag
        // is, and a successful parse is stored even when the flag is off.
        val event = parseEvent()
        if (event == null) {
            return false
        }
        mlEvent = event
        return configuration.calendarPlatesConfig.ml.inMailView.isEnabled
    }

    override fun parseEvent(): MLEvent? {
        val rawPlateMeta = plateOwner.getPlateMeta()
        try {
            // Meta that fails hasPlateMeta is never converted and leads straight to null, with
            // nothing reported.
            if (rawPlateMeta.hasPlateMeta()) {
                val eventUri =
                    MLPlateParser(logger).parse(JSONArray(rawPlateMeta))
                if (eventUri != null) {
                    return MLEvent(eventUri, plateOwner.getMailInfo())
                }
            }
        } catch (e: JSONException) {
            val logCollector = Locator.from(context).locate(LogCollector::class.java)
            // Only JSONException reaches this report, which is created from the asserter config
            // named "MLPlateParseWithException".
            AsserterFactory.create(
                Locator.locate(context, AsserterConfigFactory::class.java)
                    .createConfig("MLPlateParseWithException")
            )
                .report(
                    "On fail convert ML plate meta to JSONArray",
                    e,
                    Descriptions.combine(
                        listOf(
                            Descriptions.text("Plate meta info = $rawPlateMeta"),
                            Descriptions.fromLogCollector(logCollector!!)
                        )
                    )
                )
        }
        // Reached on missing meta, on a null parser result, or after a reported JSON error.
        return null
    }

    override fun notifyViewDetached(view: View) {
        plateViewOwner.onPlateViewDetached(view)
    }
}
