package ru.pelraro.ui.fragments.mailbox.mailview.viewmodel

import android.net.Uri

/**
 * The parts of the mail screen's model that only pass the user's actions on to their sections: the
 * state is the last action, which the section handles once.
 */
open class ActionViewModel<E : Any> : MailViewSubViewModel<ActionViewModel.Action<E>, E>(Action(null)) {

    /** The last action; handled is set by the section that acted on it. */
    class Action<E>(val event: E?) {
        var handled = false
    }

    override fun onEvent(event: E) = update(Action(event))
}

class ParentModerateViewModel : ActionViewModel<ParentModerateViewModel.Event>() {
    sealed class Event {
        object MoveToInboxClicked : Event()
        object SpamClicked : Event()
    }
}

class FileBrowserViewModel : ActionViewModel<FileBrowserViewModel.Event>() {
    sealed class Event {
        data class SaveAsFileWithPath(val path: String) : Event()
        data class SaveAsFileWithUri(val uri: Uri) : Event()
    }
}

class AddContactViewModel : ActionViewModel<AddContactViewModel.Event>() {
    sealed class Event {
        object AddContactCancelledResult : Event()
    }
}

class NavigationViewModel : ActionViewModel<NavigationViewModel.Event>() {
    sealed class Event {
        object ContactInfoUpdated : Event()
    }
}

class AttachmentsViewModel : ActionViewModel<AttachmentsViewModel.Event>() {
    sealed class Event {
        data class MoneyTransactionCanceled(val transactionId: String) : Event()
        object Reload : Event()
    }
}

class FooterViewModel : ActionViewModel<FooterViewModel.Event>() {
    sealed class Event {
        object OnClickAddContact : Event()
    }
}

class ScreenshotViewModel : ActionViewModel<ScreenshotViewModel.Event>() {
    sealed class Event {
        object ScreenshotTaken : Event()
        object ScreenshotPromoShareClick : Event()
    }

    fun onScreenshotTaken() = eventHandler(Event.ScreenshotTaken)
}

class MessageInfoViewModel : ActionViewModel<MessageInfoViewModel.Event>() {
    sealed class Event {
        object PlateAdded : Event()
    }

    fun onPlateAdded() = eventHandler(Event.PlateAdded)
}
