/*
 * Value object describing one folder list to load: the folder id as container, the account and
 * five display and metathread flags. Equality and hash cover all seven fields, so any difference
 * counts as new params. loadUseCase passes only the container, the metathread permission and the
 * animation flag to DataManager's thread loader.
 */
package ru.pelraro.logic.folders.interactor

import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.UseCaseAccessor
import ru.pelraro.logic.usecase.LoadItemsUseCase

class FolderItemsParams(
    override val container: Long,
    private val account: String,
    private val useAnimatedEmptyStates: Boolean,
    private val isMetaThreadAllowed: Boolean,
    private val isMetathreadScreen: Boolean,
    private val isUseEmptyStateForSpam: Boolean,
    private val isShowPlateForSpam: Boolean,
) : AbstractFolderItemsParams<Long> {

    /**
     * Double dispatch: the visitor's overload for FolderItemsParams is chosen, as in the drawer
     * creation in initialize.
     */
    override fun accept(visitor: ItemsListParamsVisitor): Any {
        return visitor.visit(this)
    }

    override fun loadUseCase(dataManager: DataManager, useCaseAccessor: UseCaseAccessor): LoadItemsUseCase<*> {
        return dataManager.createThreadLoadUseCase(
            useCaseAccessor,
            container,
            isMetaThreadAllowed,
            isAnimatedEmptyStates()
        )
    }

    override fun isAnimatedEmptyStates(): Boolean = useAnimatedEmptyStates

    fun isMetathreadScreen(): Boolean = isMetathreadScreen

    /**
     * Compares every constructor field; updateParamsIfChanged restarts loading whenever the new
     * params are not equal to the current ones.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FolderItemsParams) return false

        if (container != other.container) return false
        if (account != other.account) return false
        if (useAnimatedEmptyStates != other.useAnimatedEmptyStates) return false
        if (isMetaThreadAllowed != other.isMetaThreadAllowed) return false
        if (isMetathreadScreen != other.isMetathreadScreen) return false
        if (isUseEmptyStateForSpam != other.isUseEmptyStateForSpam) return false
        if (isShowPlateForSpam != other.isShowPlateForSpam) return false

        return true
    }

    fun isUseEmptyStateForSpam() = isUseEmptyStateForSpam

    fun isShowPlateForSpam() = isShowPlateForSpam

    /**
     * Combines the same seven fields as equals with the usual multiplier 31, so equal params
     * always hash alike.
     */
    override fun hashCode(): Int {
        var result = container.hashCode()
        result = 31 * result + account.hashCode()
        result = 31 * result + useAnimatedEmptyStates.hashCode()
        result = 31 * result + isMetaThreadAllowed.hashCode()
        result = 31 * result + isMetathreadScreen.hashCode()
        result = 31 * result + isUseEmptyStateForSpam.hashCode()
        result = 31 * result + isShowPlateForSpam.hashCode()
        return result
    }

    override fun toString(): String {
        return "FolderItemsParams(" +
                "container=$container, " +
                "account=$account, " +
                "useAnimatedEmptyStates=$useAnimatedEmptyStates, " +
                "isMetaThreadAllowed=$isMetaThreadAllowed, " +
                "isMetathreadScreen=$isMetathreadScreen, " +
                "isUseEmptyStateForSpam=$isUseEmptyStateForSpam, " +
                "isShowPlateForSpam=$isShowPlateForSpam)"
    }
}
