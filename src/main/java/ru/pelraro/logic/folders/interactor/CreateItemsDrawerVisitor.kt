package ru.pelraro.logic.folders.interactor

/**
 * What the drawer marks for a list: the folder it shows.
 */
class CreateItemsDrawerVisitor : ItemsListParamsVisitor {
    override fun visit(params: FolderItemsParams): Any = params.container
}
