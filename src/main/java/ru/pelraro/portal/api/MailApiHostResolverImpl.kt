package ru.pelraro.portal.api

import ru.pelraro.portal.ui.MailItemUiEventSender

/**
 * The mail API that the portal's other apps reach: it passes the mail list's item events on
 * through [mailItemUiEventSender].
 */
class MailApiHostResolverImpl(private val mailItemUiEventSender: MailItemUiEventSender)
