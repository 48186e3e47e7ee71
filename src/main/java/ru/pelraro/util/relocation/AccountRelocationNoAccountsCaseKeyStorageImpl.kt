package ru.pelraro.util.relocation

import android.content.Context

/**
 * Keeps, for a user without accounts, the key of the relocation case [data].
 */
class AccountRelocationNoAccountsCaseKeyStorageImpl(
    private val context: Context,
    private val data: String = "",
)
