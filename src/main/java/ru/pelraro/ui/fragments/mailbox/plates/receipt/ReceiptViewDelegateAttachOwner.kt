package ru.pelraro.ui.fragments.mailbox.plates.receipt

/**
 * The smallest form of ReceiptViewDelegate that the read-mail screen needs (its AttachOwner), while
 * ReceiptViewDelegate.kt waits on pending-sources.txt for the plates area; it goes when that file
 * comes into the build.
 */
class ReceiptViewDelegate {

    /** The screen that opens an attachment of the receipt's mail. */
    interface AttachOwner {
        fun openAttach(partId: String)
    }
}
