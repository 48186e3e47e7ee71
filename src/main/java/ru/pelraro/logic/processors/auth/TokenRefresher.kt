package ru.pelraro.logic.processors.auth

import android.content.Context
import ru.pelraro.arbiter.RequestArbiter

/**
 * Refreshes the account's access token on the arbiter's executors.
 */
class TokenRefresher(private val context: Context, private val requestArbiter: RequestArbiter)
