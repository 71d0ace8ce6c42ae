/*
 * Holds one top-up entry read from a JSON object. Snake_case keys such as payment_method and
 * transaction_id map onto shorter property names.
 */
package com.valvinor.core

import org.json.JSONObject

data class TopupRecord(
    val id: Int, val amount: Double, val method: String,
    val status: String, val txnId: String, val created: String,
) {
    companion object {
        fun from(o: JSONObject) = TopupRecord(
            o.int("id"), o.dbl("amount"),
            o.str("payment_method"), o.str("status"),
            o.str("transaction_id"), o.str("created_at"),
        )
    }
}
