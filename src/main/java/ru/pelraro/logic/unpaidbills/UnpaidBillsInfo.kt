/*
 * Counts of fines and bills with display text; hasUnpaid is true when either count is positive,
 * and null fines count as none.
 */
package ru.pelraro.logic.unpaidbills

data class UnpaidBillsInfo(
        val fines: PaidEntity?,
        val bills: PaidEntity
) {

    fun hasUnpaid(): Boolean = fines?.count?.let { it > 0 } ?: false || bills.count > 0

    data class PaidEntity(
            val count: Int,
            val displayableValue: String
    )
}
