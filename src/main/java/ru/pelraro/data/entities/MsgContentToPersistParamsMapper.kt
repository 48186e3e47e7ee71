package ru.pelraro.data.entities

import ru.pelraro.ui.fragments.mailbox.newmail.MessageContentEntity

/** Copies what a letter in the outbox keeps of the mail it answers or forwards. */
object MsgContentToPersistParamsMapper {

    fun fillLinkedMessageInfo(content: MessageContentEntity?, params: SendMessagePersistParamsImpl) {
        params.linkedMessageId = content?.id
    }
}
