package ru.pelraro.ui.fragments.mailbox

import ru.pelraro.config.Configuration
import ru.pelraro.logic.content.DataManager
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.ui.fragments.InteractorAccessor

/**
 * Keeps a mail list's edit mode for its interactor: the list is in it while it has a selection. A list opens out
 * of edit mode.
 */
class EditModeDelegate(
    private val configuration: Configuration,
    private val eventFlow: MutableEventFlow<Any>,
    private val accessor: InteractorAccessor,
    private val dataManager: DataManager,
) {
    private var inEditMode = false

    fun isInEditMode(): Boolean = inEditMode

    fun setEditMode(inEditMode: Boolean) {
        this.inEditMode = inEditMode
    }
}
