package ru.pelraro.ui.fragments.mailbox.mailview.viewmodel

import androidx.lifecycle.ViewModel
import ru.pelraro.logic.content.AccessCallBackHolder

/**
 * The read-mail screen's model, one per fragment: the mail and its loading ([common]) and the parts
 * its sections observe.
 */
class MailViewViewModel : ViewModel() {

    val common = CommonViewModel()
    val mailTheme = MailThemeViewModel()
    val parentModerate = ParentModerateViewModel()
    val fileBrowser = FileBrowserViewModel()
    val addContact = AddContactViewModel()
    val navigation = NavigationViewModel()
    val attachments = AttachmentsViewModel()
    val footer = FooterViewModel()
    val screenshot = ScreenshotViewModel()
    val messageInfo = MessageInfoViewModel()

    /** The sections that show the mail's content, progress, failures and addresses follow the loading. */
    val mailContent get() = common
    val progress get() = common
    val retry get() = common
    val accessDenied get() = common
    val messageLoadError get() = common
    val addresses get() = common

    val menu = ActionViewModel<Int>()
    val showImage = ActionViewModel<Unit>()
    val clipboard = ActionViewModel<String>()
    val contextMenu = ActionViewModel<String>()
    val saveToCloud = ActionViewModel<String>()
    val translate = ActionViewModel<String>()
    val phishing = ActionViewModel<Boolean>()
    val showHiddenImages = ActionViewModel<Boolean>()

    /** The access callbacks that the data manager's loads for this screen report refusals to. */
    var accessProcessor: AccessCallBackHolder? = null
        private set

    fun init(accessProcessor: AccessCallBackHolder) {
        this.accessProcessor = accessProcessor
    }

    fun onAttachmentsReload() = attachments.eventHandler(AttachmentsViewModel.Event.Reload)

    fun onMailReleased() = common.eventHandler(CommonViewModel.Event.ViewDestroyed(""))
}
