/*
 * Ties each of the thread header's five payment plates to a mutation; applying it tells that plate
 * its info changed, so the plate shows or hides itself.
 */
package ru.pelraro.ui.fragments.mailbox.mutations

import ru.pelraro.ui.fragments.mailbox.plates.AbstractPlateDelegate

/** Shows the thread's plate when the header's mail is its bill, else takes it away. */
abstract class PlateMutation(override val priority: Int, private val plate: () -> AbstractPlateDelegate) : Mutation {
    /**
     * The lambda reads the host's plate only now, so the plate the host holds at apply time is the
     * one told.
     */
    override fun apply() = plate().onInfoChanged()
}

class MonetaMutation(priority: Int, host: ThreadMessagesHost) : PlateMutation(priority, { host.firstPlate })

class AbandonedCartViewMutation(priority: Int, host: ThreadMessagesHost) : PlateMutation(priority, { host.secondPlate })

class FinesViewMutation(priority: Int, host: ThreadMessagesHost) : PlateMutation(priority, { host.thirdPlate })

class MobilesPaymentViewMutation(priority: Int, host: ThreadMessagesHost) : PlateMutation(priority, { host.fourthPlate })

class ReceiptViewMutation(priority: Int, host: ThreadMessagesHost) : PlateMutation(priority, { host.fifthPlate })
