package ru.pelraro.portal.kit.config

import android.content.Context
import com.my.mail.R
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.portal.app.adapter.TabAppAdapter
import ru.pelraro.portal.app.adapter.web.config.WebConfig
import ru.pelraro.ui.portal.MailAppAdapter

/**
 * The tab apps that this build holds: the mail app, whose web pages hand the configured
 * compose-mail addresses to the app.
 */
class AppsSource(private val context: Context) {

    val apps: List<TabAppAdapter>
        get() = listOf(
            MailAppAdapter.create(
                context,
                context.getString(R.string.mail_app_shared_link_path),
                WebConfig(ConfigurationRepository.from(context).configuration.webViewConfig.composeMailUrls),
            )
        )
}
