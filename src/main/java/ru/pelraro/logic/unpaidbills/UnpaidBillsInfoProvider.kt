package ru.pelraro.logic.unpaidbills

import ru.pelraro.config.Configuration

/**
 * Gives the unpaid bills' information, as the configuration shows it and [storage] remembers it.
 */
class UnpaidBillsInfoProvider(private val storage: UnpaidBillsStorage, private val configuration: Configuration)
