package ru.pelraro.logic.folders.interactor

/**
 * Does the work that depends on the kind of an ItemsListParams.
 */
interface ItemsListParamsVisitor {
    fun visit(params: FolderItemsParams): Any
}
