/*
 * Checks the universal link manager that the app's Locator provides, and the unpaid-bills
 * formatter with the app's resources. A compose link built from a mailto Uri becomes an https link
 * whose link parameter is the route, and it keeps the mailto's query parameters reordered and
 * percent-encoded; resolving that link gives the matching portal route. Links on other hosts,
 * unknown routes and a null intent are not handled. The formatter joins a fines part and a bills
 * part with a comma, wording each by its count, and a null fines entry with zero bills gives a
 * single text.
 */
package ru.pelraro.logic

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelraro.MailApplication
import ru.pelraro.logic.universallink.UniversalLinkManager
import ru.pelraro.logic.unpaidbills.UnpaidBillsFormatter
import ru.pelraro.logic.unpaidbills.UnpaidBillsInfo
import ru.pelraro.logic.unpaidbills.UnpaidBillsInfo.PaidEntity
import ru.pelraro.utils.Locator

@RunWith(RobolectricTestRunner::class)
class UniversalLinkAndBillsTest {

    private val app = ApplicationProvider.getApplicationContext<MailApplication>()
    private val links = Locator.locate(app, UniversalLinkManager::class.java)

    @Test
    fun builtComposeLinkResolvesToTheConfiguredRouteWithItsParams() {
        val link = links.buildLink("mail/compose", Uri.parse("mailto://x?to=a@b.ru&subject=Hi"))

        assertEquals("https://link.pelraro.ru?link=mail%2Fcompose&subject=Hi&to=a%40b.ru", link.toString())
        assertEquals("portal://mail/compose?subject=Hi&to=a%40b.ru", links.resolveLink(link).toString())
    }

    @Test
    fun linksOfOtherHostsOrUnknownPathsAreNotHandled() {
        assertFalse(links.isSupportedLink(Uri.parse("https://other.ru?link=mail/inbox")))
        assertNull(links.resolveLink(Uri.parse("https://link.pelraro.ru?link=calendar")))
        assertNull(links.getLinkFromIntent(null))
    }

    @Test
    fun unpaidBillsTextJoinsFinesAndBills() {
        val formatter = UnpaidBillsFormatter(app)

        assertEquals("Fines for 900 ₽, A bill for 100 ₽",
            formatter.format(UnpaidBillsInfo(PaidEntity(2, "900 ₽"), PaidEntity(1, "100 ₽"))))
        assertEquals("No fines, Bills for 50 ₽", formatter.format(UnpaidBillsInfo(PaidEntity(0, ""), PaidEntity(3, "50 ₽"))))
        assertEquals("A fine for 9 ₽", formatter.format(UnpaidBillsInfo(PaidEntity(1, "9 ₽"), PaidEntity(0, ""))))
        assertEquals("No unpaid bills", formatter.format(UnpaidBillsInfo(null, PaidEntity(0, ""))))
    }
}
