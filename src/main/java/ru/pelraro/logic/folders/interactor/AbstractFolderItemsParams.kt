package ru.pelraro.logic.folders.interactor

import java.io.Serializable
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.UseCaseAccessor
import ru.pelraro.logic.usecase.LoadItemsUseCase

/**
 * Params of a list loaded from a folder-like container through a LoadItemsUseCase.
 */
interface AbstractFolderItemsParams<T : Serializable> : ItemsListParams {
    override val container: T

    fun loadUseCase(dataManager: DataManager, useCaseAccessor: UseCaseAccessor): LoadItemsUseCase<*>

    fun isAnimatedEmptyStates(): Boolean
}
