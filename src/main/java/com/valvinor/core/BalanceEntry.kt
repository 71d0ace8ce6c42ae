/*
 * Holds one balance transaction read from JSON, mapping snake_case keys such as transaction_type
 * and admin_username onto fields.
 */
package com.valvinor.core

import org.json.JSONObject

// ── Balance ─────────────────────────────────────────────────────────────────
data class BalanceEntry(val amount: Double, val type: String, val notes: String,
                        val newBalance: Double, val created: String, val admin: String) {
    companion object {
        /**
         * Arguments are positional, so they must stay in constructor order: amount, type, notes,
         * newBalance, created, admin.
         */
        fun from(o: JSONObject) = BalanceEntry(o.dbl("amount"), o.str("transaction_type"),
            o.str("notes"), o.dbl("new_balance"), o.str("created_at"), o.str("admin_username"))
    }
}
