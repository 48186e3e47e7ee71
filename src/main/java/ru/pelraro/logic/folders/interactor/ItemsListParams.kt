package ru.pelraro.logic.folders.interactor

import java.io.Serializable

/**
 * What a mail list shows: its container (a folder id, a search, ...) and a visitor hook for what depends on the kind.
 */
interface ItemsListParams {
    val container: Serializable

    fun accept(visitor: ItemsListParamsVisitor): Any
}
