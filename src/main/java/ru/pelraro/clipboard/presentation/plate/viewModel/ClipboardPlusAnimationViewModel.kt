package ru.pelraro.clipboard.presentation.plate.viewModel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.pelraro.ui.fragments.view.toolbar.bottom.middleAction.MiddleActionAnimation

/**
 * The animation that the bottom bar's middle ("plus") action plays when the clipboard holds
 * something to write a letter with.
 */
class ClipboardPlusAnimationViewModel : ViewModel() {

    private val animationEvents = MutableSharedFlow<MiddleActionAnimation>(extraBufferCapacity = 1)

    fun getAnimationEvents(): Flow<MiddleActionAnimation> = animationEvents

    fun onClipboardContent(hasContent: Boolean) {
        if (hasContent) animationEvents.tryEmit(MiddleActionAnimation.CLIPBOARD)
    }
}
