package ru.pelraro.logic.unpaidbills

import android.content.Context

/**
 * Keeps what the user has seen of the unpaid bills, for the app [context].
 */
class UnpaidBillsStorage(private val context: Context)
