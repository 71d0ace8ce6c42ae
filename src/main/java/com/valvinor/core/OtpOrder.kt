/*
 * Maps one order JSON object onto OtpOrder, renaming keys such as user_price, sms_code, expires_at
 * and created_at to its own field names.
 */
package com.valvinor.core

import org.json.JSONObject

data class OtpOrder(
    val id: Int, val product: String, val country: String, val phone: String,
    val price: Double, val status: String, val smsCode: String,
    val expiresAt: String, val created: String,
) {
    companion object {
        /**
         * price comes from user_price rather than price, and status is read with "pending" as its
         * fallback argument.
         */
        fun from(o: JSONObject) = OtpOrder(
            id = o.int("id"),
            product = o.str("product"),
            country = o.str("country"),
            phone = o.str("phone"),
            price = o.dbl("user_price"),
            status = o.str("status", "pending"),
            smsCode = o.str("sms_code"),
            expiresAt = o.str("expires_at"),
            created = o.str("created_at"),
        )
    }
}
