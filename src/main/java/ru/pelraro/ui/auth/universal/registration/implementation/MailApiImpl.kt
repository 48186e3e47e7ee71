package ru.pelraro.ui.auth.universal.registration.implementation

import okhttp3.OkHttpClient
import ru.pelraro.network.HostProviderWrapper
import ru.pelraro.ui.auth.universal.registration.interfaces.MailApi

/**
 * The sign-up screens' calls to the mail API at the host's address.
 */
class MailApiImpl(private val hostProviderWrapper: HostProviderWrapper, private val okHttpClient: OkHttpClient) : MailApi
