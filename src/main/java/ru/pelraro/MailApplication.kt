package ru.pelraro

import android.app.Application
import com.my.mail.R
import ru.pelraro.analytics.LogMailAppAnalytics
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.arbiter.RequestArbiter
import ru.pelraro.auth.AccountManagerNameSuffixWrapper
import ru.pelraro.auth.AccountManagerWrapper
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.logic.universallink.UniversalLinkHandlersFactory
import ru.pelraro.logic.universallink.UniversalLinkManager
import ru.pelraro.logic.universallink.UniversalLinkManagerImpl
import ru.pelraro.mailapp.DTOConfigurationJson
import ru.pelraro.network.NetworkServiceFactory
import ru.pelraro.utils.Locator

/**
 * The mail application: fills the Locator with the shared services at start.
 */
class MailApplication : Application() {

    val locator = Locator()

    val accountManagerWrapper: AccountManagerWrapper by lazy { AccountManagerNameSuffixWrapper.create(this) }

    override fun onCreate() {
        super.onCreate()
        val configuration = resources.openRawResource(R.raw.configuration).bufferedReader().use { it.readText() }
        val configurationRepository = ConfigurationRepository(DTOConfigurationJson.parse(configuration))
        locator.register(ConfigurationRepository::class.java, configurationRepository)
        locator.register(RequestArbiter::class.java, RequestArbiter())
        locator.register(NetworkServiceFactory::class.java, NetworkServiceFactory(this))
        val analytics = LogMailAppAnalytics()
        locator.register(MailAppAnalytics::class.java, analytics)
        locator.register(UniversalLinkManager::class.java, UniversalLinkManagerImpl(this, analytics,
            UniversalLinkHandlersFactory.createHandlers(this, configurationRepository)))
    }
}
