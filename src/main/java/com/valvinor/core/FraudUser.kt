/*
 * Models one user row of a fraud report, built from a JSONObject with balance figures, a risk
 * level, a safe marking and nested FraudFlag entries that are each parsed through FraudFlag.from.
 */
package com.valvinor.core

import org.json.JSONObject

/**
 * expected and diff are copied from expected_balance and buyer_diff; nothing here recomputes them
 * from toppedUp and spent.
 */
data class FraudUser(
    val id: Int, val username: String, val email: String, val joined: String,
    val balance: Double, val toppedUp: Double, val spent: Double,
    val expected: Double, val diff: Double,
    val riskLevel: String, val flags: List<FraudFlag>,
    val isSafe: Boolean, val safeNote: String,
    val orders: Int, val topups: Int,
) {
    companion object {
        /**
         * flags is an empty list when "flags" is absent or is not an array, because optJSONArray
         * returns null in those cases; riskLevel is read with "clean" as its second argument.
         */
        fun from(o: JSONObject) = FraudUser(
            id = o.int("id"),
            username = o.str("username"),
            email = o.str("email"),
            joined = o.str("joined"),
            balance = o.dbl("user_balance"),
            toppedUp = o.dbl("topped_up"),
            spent = o.dbl("spent"),
            expected = o.dbl("expected_balance"),
            diff = o.dbl("buyer_diff"),
            riskLevel = o.str("risk_level", "clean"),
            flags = o.optJSONArray("flags")?.objects()?.map { FraudFlag.from(it) } ?: emptyList(),
            isSafe = o.bool("is_safe"),
            safeNote = o.str("safe_note"),
            orders = o.int("order_count"),
            topups = o.int("topup_count"),
        )
    }
}
