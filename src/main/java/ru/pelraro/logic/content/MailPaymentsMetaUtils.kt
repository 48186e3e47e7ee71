/*
 * Parses the payment-meta JSON text into a MailPaymentsMeta by copying each snake-case key to its
 * field. Keys that are absent or null leave their fields null, so the meta's defaults for status,
 * type and details stay.
 */
package ru.pelraro.logic.content

import org.json.JSONException
import org.json.JSONObject

/** Reads a mail's payment meta as the server sends it: a JSON object with the meta's fields in snake case. */
object MailPaymentsMetaUtils {

    /** @throws JSONException when [json] is no JSON object (null included) */
    @JvmStatic
    @Throws(JSONException::class)
    fun parse(json: String?): MailPaymentsMeta {
        // Text that is not a JSON object, such as an array or plain words, also makes the
        // JSONObject constructor throw JSONException.
        val o = JSONObject(json ?: throw JSONException("no payments meta"))
        // An absent key and a JSON null both give null, and a non-string value comes back as its
        // text, so {"amount":150} gives "150".
        fun s(key: String): String? = o.optString(key).takeIf { o.has(key) && !o.isNull(key) }
        return MailPaymentsMeta().apply {
            skin = s("skin"); merchant = s("merchant"); receiver = s("receiver"); amount = s("amount")
            paymentUrl = s("payment_url"); title = s("title"); description = s("description")
            previewImageUrl = s("preview_image_url"); period = s("period"); payer = s("payer")
            receiptTitle = s("receipt_title"); phoneNumber = s("phone_number"); refillAmount = s("refill_amount")
            rechargeThreshold = s("recharge_threshold"); mobilesPaymentIconUrl = s("mobiles_payment_icon_url")
            header = s("header"); carNumber = s("car_number"); violationDate = s("violation_date")
            violationPlace = s("violation_place"); driverLicense = s("driver_license"); ctcNumber = s("ctc_number")
            resolutionNumber = s("resolution_number"); discountAmount = s("discount_amount")
            discountDate = s("discount_date"); payUntilDate = s("pay_until_date")
            // valueOf is case-sensitive and throws IllegalArgumentException, not JSONException,
            // for a status that is not in the enum.
            s("status")?.let { status = MailPaymentsMeta.Status.valueOf(it) }
            // The text is uppercased first, so "fines" becomes FINES, but an unknown name still
            // throws IllegalArgumentException.
            s("type")?.let { type = MailPaymentsMeta.Type.valueOf(it.uppercase()) }
            // A details key that is missing or not an object leaves the map empty. Each entry is
            // written into the meta's own map through getDetails.
            o.optJSONObject("details")?.let { d -> d.keys().forEach { details[it] = d.getString(it) } }
        }
    }
}
