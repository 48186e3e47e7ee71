package ru.pelraro.logic.content.feature.features

import android.content.Context
import android.content.res.Configuration
import ru.pelraro.logic.content.BaseMailFeature
import ru.pelraro.logic.content.MailboxContext

/**
 * On when the device is in night mode, so that a mail body's media queries pick its dark colours;
 * the caller hands in a Context.
 */
class MediaQueriesFeature private constructor() : BaseMailFeature {

    override fun isEnabled(context: MailboxContext, vararg data: Any?): Boolean {
        val appContext = data.firstOrNull() as? Context ?: return false
        return appContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_YES
    }

    companion object {
        @JvmField
        val KEY = MediaQueriesFeature()
    }
}
