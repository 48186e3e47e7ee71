package ru.pelraro.ui.fragments.mailbox.plates.parentModerate

/**
 * The plate of a child account's mail that a parent moderates.
 */
class ParentModeratePlateViewDelegate {

    /** The screen that moves the moderated mail to the inbox or marks it spam. */
    interface ParentModeratePlateOwner {
        fun onMoveToInboxClicked()
        fun onSpamClicked()
    }
}
