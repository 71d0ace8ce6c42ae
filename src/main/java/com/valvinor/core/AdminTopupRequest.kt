/*
 * Turns one JSON object into a typed admin top-up record, with the companion's factory reading
 * each snake_case key into its matching field.
 */
package com.valvinor.core

import org.json.JSONObject

/** A top-up request as listed for admins. */
data class AdminTopupRequest(
    val id:            Int,
    val userId:        Int,
    val username:      String,
    val email:         String,
    val amount:        Double,
    val method:        String,
    val txnId:         String,
    val status:        String,
    val notes:         String,
    val adminNotes:    String,
    val screenshotUrl: String,
    val created:       String,
) {
    /**
     * Holds the JSON factory, so callers build a record without naming each constructor argument.
     */
    companion object {
        /**
         * txnId takes transaction_id, or payment_reference when that is blank; status is read with
         * "pending" passed as the second argument.
         */
        fun from(o: JSONObject) = AdminTopupRequest(
            id            = o.int("id"),
            userId        = o.int("user_id"),
            username      = o.str("username"),
            email         = o.str("email"),
            amount        = o.dbl("amount"),
            method        = o.str("payment_method"),
            txnId         = o.str("transaction_id").ifBlank { o.str("payment_reference") },
            status        = o.str("status", "pending"),
            notes         = o.str("notes"),
            adminNotes    = o.str("admin_notes"),
            screenshotUrl = o.str("screenshot_url"),
            created       = o.str("created_at"),
        )
    }
}
