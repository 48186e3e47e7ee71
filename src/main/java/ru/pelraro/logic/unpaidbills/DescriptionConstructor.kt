/*
 * Builds the unpaid summary text from an UnpaidBillsInfo, fetching every string through a
 * StringsProvider. The fines phrase, when present, comes first, then ", " and the bills phrase.
 */
package ru.pelraro.logic.unpaidbills

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import com.my.mail.R

class DescriptionConstructor(private val stringsProvider: StringsProvider) {

    fun construct(info: UnpaidBillsInfo): String {
        if (!info.hasUnpaid()) {
            return stringsProvider.getString(R.string.payments_section_no_unpaid_bills)
        }
        val builder = StringBuilder()
        // Null fines skip this block. Zero fines with some bills give the no-fines text. For
        // example, 2 fines and 0 bills return only the fines phrase with no separator.
        info.fines?.let { fines ->
            val finesText = if (fines.count == 0) {
                stringsProvider.getString(R.string.payments_section_no_fines)
            } else {
                stringsProvider.getQuantityString(R.plurals.unpaid_fines, fines.count, fines.displayableValue)
            }
            builder.append(finesText)
            if (info.bills.count == 0) {
                return builder.toString()
            }
            builder.append(", ")
        }
        builder.append(stringsProvider.getQuantityString(R.plurals.unpaid_bills, info.bills.count, info.bills.displayableValue))
        return builder.toString()
    }

    interface StringsProvider {

        fun getString(@StringRes res: Int): String

        fun getQuantityString(@PluralsRes res: Int, quantity: Int, vararg args: Any): String
    }
}
