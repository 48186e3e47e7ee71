/*
 * Holds the relocation manager's key storage, account marker, agreement list and source string.
 */
package ru.pelraro.util.relocation

class AccountRelocationManagerImpl(
    private val storage: AccountRelocationNoAccountsCaseKeyStorageImpl,
    private val relocationMarker: AccountRelocationMarkerImpl,
    private val agreements: List<String>,
    private val from: String = "",
) : AccountRelocationManager
