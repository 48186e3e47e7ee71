/*
 * Declares the contract for a category feedback plate interactor. Callers push the initial is-new
 * flag, visibility, an accessor and feedback sends through it. They observe two separate flows,
 * one of view state and one of feedback results. The nested state class bundles the progress, sent
 * and is-new flags with the last result.
 */
package ru.pelraro.ui.fragments.mailbox.plates.categoryfeedback

import kotlinx.coroutines.flow.Flow

import ru.pelraro.logic.content.InteractorAccessInvoker

interface MailCategoryFeedbackInteractor {
    fun setInitialIsNew(isNew: Boolean)
    fun sendCategoryFeedback(category: String, messageId: String, otherCategory: Boolean)
    fun sendFeedback()
    fun setVisible(isVisible: Boolean)
    fun setInteractorAccessor(accessor: InteractorAccessInvoker)
    fun dismiss()
    fun reset()
    fun isInProgress(): Boolean
    fun isFeedbackSent(): Boolean
    fun isNew(): Boolean
    fun observeState(): Flow<MailCategoryFeedbackViewState>
    fun observeFeedbackResult(): Flow<CategoryFeedbackResult>

    /**
     * Only isInProgress has no default, so every state must say whether work is running;
     * feedbackResult defaults to null.
     */
    data class MailCategoryFeedbackViewState(
        val isInProgress: Boolean,
        val isFeedbackSent: Boolean = false,
        val isInitialIsNewSet: Boolean = false,
        val isNew: Boolean = false,
        val feedbackResult: CategoryFeedbackResult? = null
    ) {
        // Lists all five properties in declaration order, in the same format as a generated data
        // class string.
        override fun toString(): String = "MailCategoryFeedbackViewState(" +
                "isInProgress=$isInProgress, " +
                "isFeedbackSent=$isFeedbackSent, " +
                "isInitialIsNewSet=$isInitialIsNewSet, " +
                "isNew=$isNew, " +
                "feedbackResult=$feedbackResult)"
    }
}
