package ru.pelraro.ui.webview

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.march.channel.observe
import ru.pelraro.ui.fragments.InteractorAccessor

/**
 * Opens a letter's attachment for a fragment: the letter is loaded through the data manager, then
 * the attachment is shown in [activity] while the fragment is still added and not released.
 */
class FragmentOpenAttachDelegate(
    private val fragment: Fragment,
    activity: FragmentActivity
) : BaseOpenAttachDelegate(AttachNavigatorImpl(activity)) {

    private val dataManager = CommonDataManager.from(activity)
    private val interactor = AttachmentsInteractorImpl(InteractorAccessor(dataManager), dataManager)
    private var released = false

    init {
        interactor.resultChannel.observe { result ->
            if (released || !fragment.isAdded) return@observe
            when (result) {
                is AttachmentsInteractor.Result.Success -> when {
                    result.attachId != null -> showAttachById(result.content, result.attachId, result.position)
                    result.attachInfo != null -> showAttach(result.content, result.attachInfo, result.position)
                }
                is AttachmentsInteractor.Result.Fail -> handleLoadFail()
            }
        }
    }

    override fun openAttach(messageId: String, attachId: String, pos: Int) {
        interactor.loadAttach(messageId, pos, attachId, null)
    }

    override fun release() {
        released = true
    }
}
