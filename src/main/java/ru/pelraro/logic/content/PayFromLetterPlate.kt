package ru.pelraro.logic.content

/**
 * The payment plates a letter can carry, each under the skin name its payment meta and the
 * configuration use.
 */
enum class PayFromLetterPlate(val skin: String) {
    FINES_VIEW("fines_view"),
    RECEIPT_VIEW("receipt_view"),
    ABANDONED_CART_VIEW("abandoned_cart_view"),
    MOBILES_PAYMENT_VIEW("mobiles_payment_view"),
    MONETA("moneta"),
    MOS_RU("mos_ru");

    companion object {
        /** The plate of a skin name, or null for an unknown one. */
        @JvmStatic
        fun from(skin: String?): PayFromLetterPlate? = values().firstOrNull { it.skin == skin }
    }
}
