/*
 * Serves Android resources as the StringsProvider for DescriptionConstructor and formats
 * unpaid-bills info. The no-unpaid case is answered directly from resources before any constructor
 * is made.
 */
package ru.pelraro.logic.unpaidbills

import android.content.Context
import com.my.mail.R

class UnpaidBillsFormatter(private val context: Context) : DescriptionConstructor.StringsProvider {

    fun format(info: UnpaidBillsInfo): String {
        if (!info.hasUnpaid()) {
            return context.getString(R.string.payments_section_no_unpaid_bills)
        }
        return DescriptionConstructor(this).construct(info)
    }

    override fun getQuantityString(res: Int, quantity: Int, vararg args: Any): String =
            context.resources.getQuantityString(res, quantity, *args)

    override fun getString(res: Int): String =
            context.getString(res)
}
