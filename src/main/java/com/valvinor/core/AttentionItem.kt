/*
 * Holds one dashboard attention entry read from JSON, with medium passed as the fallback level.
 */
package com.valvinor.core

import org.json.JSONObject

// ── Dashboard ───────────────────────────────────────────────────────────────
data class AttentionItem(val key: String, val count: Int, val level: String,
                         val amount: Double?, val oldest: String) {
    companion object {
        /**
         * JSONObject.isNull is true for both a missing key and an explicit JSON null, so amount
         * stays null in either case.
         */
        fun from(o: JSONObject) = AttentionItem(o.str("key"), o.int("count"),
            o.str("level", "medium"),
            if (o.isNull("amount")) null else o.dbl("amount"), o.str("oldest"))
    }
}
