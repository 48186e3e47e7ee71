/*
 * Maps incoming links for the mail tab to actions of the registered MailFeature and tells the
 * portal which link roots it accepts. Instances come from the companion factory, which fills the
 * lateinit context, shared-link path and web config before any other member is used. The routing
 * key is the URI authority joined with its path, lower-cased on both sides of every comparison so
 * matching ignores case. Most branches defer the feature call into a RoutingResult lambda, so the
 * mail screen runs only when the router invokes it. registerFeatures puts the feature
 * implementations and the web config into the portal registries.
 */
package ru.pelraro.ui.portal

import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import com.my.mail.R
import java.util.Locale
import ru.pelraro.kit.routing.ActionIntent
import ru.pelraro.kit.routing.RoutedFrom
import ru.pelraro.kit.routing.RoutingResult
import ru.pelraro.portal.app.adapter.HiddenAppLifecycleState
import ru.pelraro.portal.app.adapter.TabAppAdapter
import ru.pelraro.portal.app.adapter.di.FeatureRegistrar
import ru.pelraro.portal.app.adapter.di.Portal
import ru.pelraro.portal.app.adapter.web.config.WebConfig
import ru.pelraro.portal.features.MailFeature
import ru.pelraro.portal.features.NewEmail
import ru.pelraro.portal.kit.search.offline.MailOfflineSearchConfiguratorImpl
import ru.pelraro.search.offline.configurator.MailOfflineSearchConfigurator
import ru.pelraro.ui.fragments.mailbox.MailsFragment

/**
 * The tab adapter for mail; both its link handling and its registration go through MailFeature.
 */
class MailAppAdapter : TabAppAdapter {

    /**
     * These three fields are set only by create; reading adapterId, getSupportedPaths or
     * registerFeatures on an instance built any other way throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private lateinit var sharedLinkPath: String
    private lateinit var webConfig: WebConfig

    override val isAlwaysVisible: Boolean
        get() = true

    override val hiddenLifecycleState: HiddenAppLifecycleState
        get() = HiddenAppLifecycleState.STARTED

    /**
     * Each read builds a new MailsFragment, so callers get a fresh fragment rather than a shared
     * one.
     */
    override val fragmentCreator: Fragment
        get() = MailsFragment()


    /**
     * The link is captured now and turned into a string only when the returned lambda runs.
     */
    private fun getOpenSharedMailFun(feature: MailFeature, sharedMailLink: Uri): () -> Unit =
            { feature.openSharedMail(sharedMailLink.toString()) }

    override fun getIconRes(): Int = R.drawable.ic_for_chooser_mailapp

    override fun getNameRes(): Int = R.string.mail_app_adapter_name

    /**
     * Resolved from resources on every read, so it needs context and is also the key for
     * Portal[adapterId] below.
     */
    override val adapterId: String
        get() = context.getString(R.string.mail_app_adapter_id)

    /**
     * These are link roots, not full routes. sharedLinkPath is added so shared-mail links are
     * offered to this adapter too.
     */
    override fun getSupportedPaths(): HashSet<String> {
        return hashSetOf(
                "videocalls",
                "payments",
                "settings",
                "subscriptions",
                "accounts",
                "mail",
                        "vk",
                "uievents",
                sharedLinkPath
                            )
    }

    /**
     * Missing query parameters come back as null and are put into the intent as null extras.
     * OpenAndExecute hands the work to the intent, not to a lambda.
     */
    private fun handleOpenAttach(uri: Uri): RoutingResult {
        val messageID = uri.getQueryParameter("messageID")
        val attachID = uri.getQueryParameter("attachID")
        val threadID = uri.getQueryParameter("threadID")
        val actionIntent = ActionIntent.create(adapterId, uri)
                .putExtra("messageID", messageID)
                .putExtra("attachID", attachID)
                .putExtra("threadID", threadID)
        return RoutingResult.OpenAndExecute(actionIntent)
    }

    private fun handleOpenMessage(uri: Uri): RoutingResult = RoutingResult.OpenAndExecute(
        ActionIntent.create(adapterId, uri)
            .putExtra("messageID", uri.getQueryParameter("messageID"))
            .putExtra("threadID", uri.getQueryParameter("threadID"))
    )

    /**
     * Unlike handleOpenMessage, this opens the message through the feature. The lambda does
     * nothing when messageID is absent, while a missing threadID is passed on as null.
     */
    private fun handleOpenMessageDirectly(uri: Uri, feature: MailFeature): RoutingResult {
        val messageID = uri.getQueryParameter("messageID")
        val threadID = uri.getQueryParameter("threadID")
        val actionIntent = ActionIntent.create(adapterId, uri)
                .putExtra("messageID", messageID)
                .putExtra("threadID", threadID)
        return RoutingResult.OpenUI(actionIntent) { messageID?.let { feature.openMessage(messageID, threadID) } }
    }

    override fun onHandleUri(uri: Uri, from: RoutedFrom): RoutingResult {
        // If no MailFeature is registered, routing falls back to the base adapter and no branch
        // below is tried.
        val feature = Portal.featureRegistry().getFeature(MailFeature::class.java) ?: return super.onHandleUri(uri, from)

        val toInvoke = when ((uri.authority + uri.path).toLowerCase(Locale.ROOT)) {
            sharedLinkPath.toLowerCase(Locale.ROOT) -> getOpenSharedMailFun(feature, uri)
            "videocalls".toLowerCase(Locale.ROOT) -> feature::openVideoCalls
            "payments".toLowerCase(Locale.ROOT) -> feature::openPayments
            "subscriptions".toLowerCase(Locale.ROOT) -> feature::openManageSubscriptions
            "settings/app".toLowerCase(Locale.ROOT) -> feature::openAppSettings
            "settings/notifications".toLowerCase(Locale.ROOT) -> feature::openNotificationSettings
            "settings/pin".toLowerCase(Locale.ROOT) -> feature::openSettingsPin
            "settings/mail".toLowerCase(Locale.ROOT) -> feature::openMailSettings
            "settings/mail/privacy".toLowerCase(Locale.ROOT)  -> feature::openPrivacySettings
            "settings/cloud".toLowerCase(Locale.ROOT) -> feature::openCloudSettings
            "settings/info".toLowerCase(Locale.ROOT) -> feature::openInfo
            "settings/customizeTabs".toLowerCase(Locale.ROOT) -> feature::openCustomizeTabs
            "settings/appearance".toLowerCase(Locale.ROOT) -> feature::openAppearance
            "settings/themes".toLowerCase(Locale.ROOT) -> feature::openThemePicker
            "settings/personaldata".toLowerCase(Locale.ROOT) -> feature::openPersonalData
            "settings/security".toLowerCase(Locale.ROOT) -> feature::openSecurity
            "settings/security/recovery".toLowerCase(Locale.ROOT) -> feature::openRecovery
            "settings/phone".toLowerCase(Locale.ROOT) -> feature::openPhoneSettings
            "settings/avatar".toLowerCase(Locale.ROOT) -> feature::openAvatar
            "settings/signing".toLowerCase(Locale.ROOT) -> feature::openSignature
            "settings/metathreads".toLowerCase(Locale.ROOT) -> feature::openMetathreads
            "settings/feedback".toLowerCase(Locale.ROOT) -> feature::openFeedback
            "settings/help".toLowerCase(Locale.ROOT) -> feature::openHelp
            "settings/security/web_auth_n_keys".toLowerCase(Locale.ROOT) -> feature::openWebAuthNAddKey
            "settings/collector".toLowerCase(Locale.ROOT) -> feature::openCollector
            "accounts/add".toLowerCase(Locale.ROOT) -> feature::openAddAccount
            "mail/compose".toLowerCase(Locale.ROOT) -> return openComposeMail(uri, feature)
            "MailApp/openMessage".toLowerCase(Locale.ROOT) -> return handleOpenMessage(uri)
            "MailApp/openAttach".toLowerCase(Locale.ROOT) -> return handleOpenAttach(uri)
            "MailApp/openMessageDirectly".toLowerCase(Locale.ROOT) -> return handleOpenMessageDirectly(uri, feature)
            "vk/bind".toLowerCase(Locale.ROOT) -> feature::openVkBind
            "uievents/openAccountDrawer".toLowerCase(Locale.ROOT) -> return RoutingResult.OpenUI(ActionIntent.create(adapterId, uri)){
                feature.openAccountDrawer()
            }
            else -> null
        }
        // This is reached only for branches that yield a function. Those functions take no
        // arguments, so the link reaches them only through this intent.
        val actionIntent = ActionIntent.create(adapterId, uri)
        return if (toInvoke != null) {
            RoutingResult.OpenUI(actionIntent, toInvoke)
        } else {
            super.onHandleUri(uri, from)
        }
    }

    private fun openComposeMail(uri: Uri, feature: MailFeature): RoutingResult {
        val actionIntent = ActionIntent.create(adapterId, uri)
        return RoutingResult.OpenUI(actionIntent) {
            val to = uri.getQueryParameter("to")
            val subject = uri.getQueryParameter("subject")
            val body = uri.getQueryParameter("body")
            val recipients = to?.split(",") ?: emptyList()
            val newEmail = NewEmail(recipients, body, subject)
            feature.composeMail(newEmail)
        }
    }

    override fun registerFeatures(context: Context, featureRegistrar: FeatureRegistrar) {
        featureRegistrar.register(MailFeature::class.java, MailFeatureImpl(context))
        featureRegistrar.register(MailOfflineSearchConfigurator::class.java, MailOfflineSearchConfiguratorImpl(context))
        // This reads adapterId, so the context set by create must already be in place; the web
        // config is scoped to this adapter's registry, not to featureRegistrar.
        Portal[adapterId].register(WebConfig::class.java, webConfig)
    }

    companion object {
        /** The mail tab app of [context]; its links to shared mails have the authority [sharedLinkPath]. */
        fun create(context: Context, sharedLinkPath: String, webConfig: WebConfig) = MailAppAdapter().also {
            it.context = context
            it.sharedLinkPath = sharedLinkPath
            it.webConfig = webConfig
        }
    }
}

/** Lower-cases as the deprecated stdlib form did. */
private fun String.toLowerCase(locale: Locale): String = lowercase(locale)
