package ru.pelraro.ui.fragments.mailbox

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.LinearLayout
import ru.pelraro.analytics.MailAnalyticsKt
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.config.Configuration
import ru.pelraro.logic.content.MailPaymentsMeta
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.march.viewmodel.ViewModelObtainer
import ru.pelraro.permissions.PermissionInteractor
import ru.pelraro.ui.RequestCode
import ru.pelraro.ui.fragments.mailbox.mailview.viewmodel.MailViewViewModel
import ru.pelraro.ui.fragments.mailbox.plates.AbstractPlateDelegate
import ru.pelraro.ui.fragments.mailbox.plates.FragmentPaymentPlatesDelegate
import ru.pelraro.ui.fragments.mailbox.plates.calendar.CalendarDelegatesFactory
import ru.pelraro.util.log.Logger

/**
 * The plates of a read mail (payments, calendar, notices): they go into the header's notice
 * container. The plate delegates themselves are still to come (the plates area); until then a mail
 * shows no plate and has no payments meta.
 */
class MailViewPlatesDelegate(
    private val fragment: MailViewFragment,
    private val viewModel: MailViewViewModel,
    private val calendarDelegatesFactory: CalendarDelegatesFactory,
    private val viewModelObtainer: ViewModelObtainer,
    private val configuration: Configuration,
    private val analytics: MailAppAnalytics,
    private val analyticsKt: MailAnalyticsKt,
    private val preferences: SharedPreferences,
    private val platesHost: AbstractPlateDelegate.PlateOwner,
    private val paymentPlatesDelegate: FragmentPaymentPlatesDelegate<MailViewFragment>?,
    private val logger: Logger,
    private val permissionInteractor: PermissionInteractor,
    private val dataManager: CommonDataManager,
) {
    private var noticeContainer: LinearLayout? = null
    private var mailPaymentsMeta: MailPaymentsMeta? = null

    fun getMailPaymentsMeta(): MailPaymentsMeta? = mailPaymentsMeta

    fun setNoticeContainer(container: LinearLayout) {
        noticeContainer = container
    }

    fun onRequestResult(requestCode: RequestCode, resultCode: Int, data: Intent?) {
        logger.d("result $requestCode: $resultCode")
    }

    fun reset() {
        mailPaymentsMeta = null
        noticeContainer?.removeAllViews()
    }

    fun restoreState(state: Bundle) {}

    fun saveState(state: Bundle) {}

    fun release() {
        noticeContainer = null
    }
}
