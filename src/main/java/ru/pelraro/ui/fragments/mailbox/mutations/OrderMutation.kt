package ru.pelraro.ui.fragments.mailbox.mutations

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import ru.pelraro.logic.content.MailItemTransactionCategory
import ru.pelraro.logic.content.toTransactionInfo

/** Shows the icon of the thread's transaction category, tinted in its colour, in the header; none without a category. */
class OrderMutation(override val priority: Int, private val data: Data, private val context: Context?) : Mutation {

    class Data(val iconView: ImageView?, val category: MailItemTransactionCategory?)

    override fun apply() {
        val icon = data.iconView ?: return
        val info = data.category?.toTransactionInfo()
        icon.visibility = if (info == null || context == null) View.GONE else View.VISIBLE
        if (info == null || context == null) return
        icon.setImageResource(info.iconRes)
        icon.imageTintList = ColorStateList.valueOf(context.getColor(info.colorRes))
    }
}
