/*
 * Display state of a fines plate; a secondary line holds one or two text parts, and isCarNumber
 * flags the part showing a car number.
 */
package ru.pelraro.ui.fragments.mailbox.plates.mailslist.fines

import ru.pelraro.logic.content.MailPaymentsMeta

data class FinesViewModel(
        val primaryLineText: String,
        val secondaryLine: SecondaryLine,
        val paymentStatus: MailPaymentsMeta.Status,
        val amount: String,
        val isMapPresented: Boolean
) {

    data class SecondaryLine(
           val firstPart: Text,
           val secondPart: Text? = null
    )

    data class Text(
            val text: String = "",
            val isCarNumber: Boolean = false
    )

}
