package ru.pelraro.ui.fragments.mailbox.fastreply

import ru.pelraro.config.Configuration

/**
 * The smart replies that a deeplink rule gives the mail of [messageId].
 */
class DeepFastReply(val messageId: String, val reply: Configuration.DeeplinkSmartReply)
