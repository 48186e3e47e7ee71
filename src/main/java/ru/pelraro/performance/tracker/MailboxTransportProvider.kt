package ru.pelraro.performance.tracker

/**
 * Names the transport of the current mailbox for the metrics.
 */
interface MailboxTransportProvider {
    fun getMailboxTransport(): String
}
