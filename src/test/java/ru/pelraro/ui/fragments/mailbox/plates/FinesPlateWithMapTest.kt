package ru.pelraro.ui.fragments.mailbox.plates

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.my.mail.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelraro.analytics.LogMailAppAnalytics
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.googlepay.ui.GooglePayHelper
import ru.pelraro.interactor.InteractorFactory
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.MailPaymentsMeta
import ru.pelraro.mailapp.DTOConfigurationJson
import ru.pelraro.ui.fragments.mailbox.plates.mailslist.ClosePlateDelegate
import ru.pelraro.ui.fragments.mailbox.plates.mailslist.fines.FinesPlateWithMapPresenter
import ru.pelraro.ui.fragments.mailbox.plates.mailslist.fines.FinesPlateWithMapPresenterImpl
import ru.pelraro.ui.fragments.mailbox.plates.navigation.PlatesNavigator
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class FinesPlateWithMapTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val openedMaps = mutableListOf<String>()

    private fun configuration(plates: String) = context.resources.openRawResource(R.raw.configuration)
        .bufferedReader().use { DTOConfigurationJson.parse(it.readText()) }
        .also { it.merge(DTOConfigurationJson.parse("""{"config": {"mails_list_payment_plates": $plates}}""")) }
        .let { ConfigurationRepository(it).configuration }

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> throw UnsupportedOperationException() } as T

    private fun presenter(mapEnabled: Boolean): FinesPlateWithMapPresenter = FinesPlateWithMapPresenterImpl(
        object : FinesPlateWithMapPresenter.View {
            override fun getString(id: Int, vararg args: Any?) = context.getString(id, *args)
            override fun openMap(geoUrl: String) {
                openedMaps += geoUrl
            }
        },
        unused<DataManager>(), object : ClosePlateDelegate {
            override fun isPlateClosed(messageId: String, threadId: String?) = false
        },
        configuration("""{"map_enabled": $mapEnabled, "map_zoom": 16, "map_url": "https://maps.example/static"}"""),
        LogMailAppAnalytics(), GooglePayHelper(), unused<PlatesNavigator>(), unused<InteractorFactory>()
    )

    private fun fine(place: String?) = MailPaymentsMeta().apply {
        skin = "fines_view"
        merchant = "gibdd"
        amount = "500"
        type = MailPaymentsMeta.Type.FINES
        violationPlace = place
    }

    @Test
    fun mapOnShowsTheFinesPlaceAndOpensItsGeoLink() {
        val presenter = presenter(mapEnabled = true)
        val fine = fine("Moscow, Tverskaya 1")

        // No links until a fine is bound.
        assertEquals(listOf("", ""), listOf(presenter.getMapImageUrl(320, 120), presenter.getGeoUrl()))
        assertTrue(presenter.isPaymentAllowed(fine, "m1", "t1"))
        assertTrue(presenter.provideViewModel(fine).isMapPresented)
        val map = Uri.parse(presenter.getMapImageUrl(320, 120))
        assertEquals("maps.example", map.host)
        assertEquals("Moscow, Tverskaya 1", map.getQueryParameter("place"))
        assertEquals(listOf("16", "320", "120"), listOf("zoom", "width", "height").map { map.getQueryParameter(it) })
        val geoUrl = presenter.getGeoUrl()
        assertEquals("geo:0,0?q=Moscow%2C%20Tverskaya%201", geoUrl)
        presenter.onMapClicked(geoUrl)
        presenter.onMapClicked(" ")
        assertEquals(listOf(geoUrl), openedMaps)
    }

    @Test
    fun noMapWhenTheMapIsOffOrTheFineHasNoPlace() {
        val fine = fine("Moscow, Tverskaya 1")
        val off = presenter(mapEnabled = false)
        assertFalse(off.isPaymentAllowed(fine, "m1", "t1"))
        assertFalse(off.provideViewModel(fine).isMapPresented)

        val noPlace = fine(" ")
        val on = presenter(mapEnabled = true)
        assertFalse(on.isPaymentAllowed(noPlace, "m1", "t1"))
        assertFalse(on.provideViewModel(noPlace).isMapPresented)
    }
}
