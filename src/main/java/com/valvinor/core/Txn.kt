/*
 * Holds one wallet transaction read from a JSON object.
 */
package com.valvinor.core

import org.json.JSONObject

data class Txn(
    val id: Int, val amount: Double, val type: String,
    val notes: String, val newBalance: Double?, val created: String,
) {
    companion object {
        /**
         * JSONObject.isNull is true for both a missing key and an explicit JSON null, so either
         * case gives a null newBalance.
         */
        fun from(o: JSONObject) = Txn(
            o.int("id"), o.dbl("amount"), o.str("transaction_type"),
            o.str("notes"),
            if (o.isNull("new_balance")) null else o.dbl("new_balance"),
            o.str("created_at"),
        )
    }
}
