/*
 * Checks how ConfigurationRepository maps the configuration document into Configuration. Each test
 * parses the raw configuration resource shipped with the app, merges a small config section over
 * it, and reads the mapped values. Keys the section leaves out therefore keep their shipped
 * values. The tests show how each mapper treats values it cannot use: it drops the entry, falls
 * back to a default, or keeps the shipped value, while the rest of the section still stands. The
 * last test reads the parsed DTO directly, without the shipped document.
 */
package ru.pelraro.config

import androidx.test.core.app.ApplicationProvider
import com.my.mail.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelraro.mailapp.DTOConfiguration
import ru.pelraro.mailapp.DTOConfigurationJson
import ru.pelraro.util.relocation.ActualRelocationConfigRepositoryImpl

@RunWith(RobolectricTestRunner::class)
class ConfigurationRepositoryTest {

    /**
     * Read once per test instance. configuration parses it afresh on every call, so one merge
     * never reaches another call.
     */
    private val shipped = ApplicationProvider.getApplicationContext<android.content.Context>().resources
        .openRawResource(R.raw.configuration).bufferedReader().use { it.readText() }

    /** The shipped document with [config] merged over it, as the repository maps it. */
    private fun configuration(config: String): Configuration {
        val document = DTOConfigurationJson.parse(shipped)
        // merge changes document in place, so the repository must be built after it.
        document.merge(DTOConfigurationJson.parse("""{"config": $config}"""))
        return ConfigurationRepository(document).configuration
    }

    @Test
    fun documentSectionsBecomeConfiguration() {
        val configuration = configuration(
            """{"portal": {"switcher_mode": "FORCE", "enabled_app_ids": ["mail", "cloud"], "app_forced_positions": {"cloud": "2"},
                "notifications": {"experiment": {"app_id": "a", "experiment_id": "e", "importance": "high",
                "experiment_channel_name": "c", "sound_enabled": true, "vibration_enabled": false}}},
                "phishing_config": {"plate_text_variant": "fraudulent"},
                "my_tracker": {"buffering_period": 60, "configure_delay": 5},
                "new_actions": {"apps_name_to_actions": [{"app_name": "mail", "actions": ["create_email", "fly"], "highlighted_position": 1}]},
                "relocation_agreements": [{"name": "before"}, {"privacy_policy_url": "p"}, {"name": "now"}],
                "ok_tracer": {"sampling_profiling": {"enabled": true}}}"""
        )

        assertEquals(Configuration.Portal.SwitcherMode.FORCE, configuration.portal.switcherMode)
        assertEquals(listOf("mail", "cloud"), configuration.portal.enabledAppIds)
        // Forced positions arrive as strings and are mapped to ints, so "2" becomes 2.
        assertEquals(mapOf("cloud" to 2), configuration.portal.appForcedPositions)
        assertEquals("c", configuration.portal.notifications.experiment!!.experimentChannelName)
        assertEquals(Configuration.PhishingConfig.PlateTextVariant.FRAUDULENT, configuration.phishingConfig.plateTextVariant)
        assertEquals(60, configuration.myTrackerConfig.bufferingPeriod)
        // configure_delay maps to a Long, while buffering_period stays an Int.
        assertEquals(5L, configuration.myTrackerConfig.configureDelay)
        val actions = configuration.newActionsConfig.appNameToActions.getValue("mail")
        // An action name the enum lacks, such as fly, stays in the list as UNKNOWN.
        assertEquals(listOf(Configuration.NewActionsConfig.ActionType.CREATE_EMAIL, Configuration.NewActionsConfig.ActionType.UNKNOWN), actions.actions)
        assertEquals(1, actions.highlightedPosition)
        // An agreement without a name is left out, so only two of the three entries remain.
        assertEquals(listOf("before", "now"), configuration.relocationAgreementConfigs.map { it.name })
        // With before and now left, the actual config name is now.
        assertEquals("now", ActualRelocationConfigRepositoryImpl(configuration).getActualConfigName())
        assertTrue(configuration.okTracerConfig.samplingProfiling.isEnabled)
        // Keys the merged document leaves out keep the shipped values.
        assertEquals("MailApp", configuration.portal.homePageAppId)
        assertTrue(configuration.trustedMailConfig.bimi.isEnabledOnList)
    }

    @Test
    fun mappersFallBackOnValuesTheyCannotUse() {
        val configuration = configuration(
            """{"portal": {"switcher_mode": "sideways", "app_forced_positions": {"cloud": "first", "mail": "1"},
                "notifications": {"experiment": {"app_id": "", "experiment_id": "e"}}},
                "mails_list_prefetcher_delay": {"default_delay": 300, "custom_folders": {"5": "300", "6": "0", "x": "10"}},
                "redesign_payment_plates": {"enabled": ["mail_read", "nowhere"], "photos": "?"}}"""
        )

        // An unknown switcher_mode such as sideways maps to MANUAL.
        assertEquals(Configuration.Portal.SwitcherMode.MANUAL, configuration.portal.switcherMode)
        // A position that does not parse drops only its own entry: cloud goes and mail stays at 1.
        assertEquals(mapOf("mail" to 1), configuration.portal.appForcedPositions)
        // An experiment whose app_id is empty is dropped whole, which leaves null.
        assertNull(configuration.portal.notifications.experiment)
        // Folder keys and delays become Longs. The non-numeric key x and the zero delay of folder
        // 6 are both left out, so only 5 to 300 remains.
        assertEquals(Configuration.PrefetcherDelayConfig(300, mapOf(5L to 300L)), configuration.prefetcherDelayConfig)
        // Unknown plate names are dropped from the set, which keeps only MAIL_READ.
        assertEquals(setOf(Configuration.PlateLocation.MAIL_READ), configuration.redesignPaymentPlatesConfig.enabledPlates)
        // The unrecognized photos value "?" gives DISABLED.
        assertEquals(Configuration.RedesignPaymentPlatesConfig.PhotosConfig.DISABLED, configuration.redesignPaymentPlatesConfig.photosConfig)
    }

    @Test
    fun deeplinkRepliesAndCookiesAreReadAndAWrongTypedValueIsDroppedAlone() {
        val configuration = configuration(
            """{"deeplink_smart_reply_enabled": true, "permitted_cookies": [{"name": "sid", "domain": ".mail.ru"}, {"name": "x"}],
                "deeplink_smart_replies": [{"name": "Pay", "conditions": {"from_regexp": ".*@bank\\.ru"}}, {"name": "No rule"}],
                "app_metrics_tracker_anr_timeout": "soon", "send_http_request_filters": {"a": 1}, "calls": ["link_enabled"],
                "portal": {"max_fragments_count": "three", "home_page_app_id": "cloud"}}"""
        )

        assertTrue(configuration.isDeeplinkSmartRepliesEnabled)
        // The reply without conditions is left out. The one kept pairs its from_regexp with its
        // name.
        assertEquals(listOf(".*@bank\\.ru" to listOf("Pay")), configuration.deeplinkSmartReplies.map { it.condition.fromRegexp to it.replies })
        // A cookie without a domain is left out.
        assertEquals(listOf(Configuration.PermittedCookie("sid", ".mail.ru")), configuration.permittedCookies)
        // The values of another type are dropped for the shipped ones; the rest of the document stands.
        assertEquals(5000L, configuration.appMetricsTrackerAnrTimeout)
        // The filter object given here yields an empty filter.
        assertTrue(configuration.sendHttpRequestAnalyticEventsFilter.isEmpty())
        // calls given as a list leaves the link disabled.
        assertFalse(configuration.callsConfig.isLinkEnabled)
        assertTrue(configuration.isAppMetricsTrackerEnabled)
        // A string max_fragments_count falls back to 3, while home_page_app_id in the same portal
        // object is still read as cloud.
        assertEquals(listOf(3, "cloud"), listOf(configuration.portal.maxFragmentsCount, configuration.portal.homePageAppId))
    }

    @Test
    fun theSchemaGivesTheKeysThatAreRead() {
        // Parsed on its own, without the shipped document, so any key not written here is absent.
        val document: DTOConfiguration = DTOConfigurationJson.parse(
            """{"config_v": "7", "config": {"new_actions": {"email_to_myself_style": {"icon_color": "#fff", "icon_style": "accent"}}}}"""
        )
        val style = document.config.newActions.emailToMyselfStyle

        assertEquals("7", document.configV)
        // The Set flags record whether a key appeared in the document: config_v did, and segment
        // did not.
        assertTrue(document.configVSet)
        assertFalse(document.segmentSet)
        assertEquals("accent", style.iconStyle)
        // icon_color is no key of the schema, so the document's value is not read.
        assertNull(style.iconColor)
    }
}
