/*
 * Holds the order count, revenue, cost and profit of one earnings category, parsed from JSON.
 */
package com.valvinor.core

import org.json.JSONObject

data class EarnBlock(
    val orders: Int,
    val revenue: Double,
    val cost: Double,
    val profit: Double,
) {
    companion object {
        /**
         * A null object yields an all-zero block.
         */
        fun from(o: JSONObject?) = EarnBlock(
            o?.let { int(it, "orders") } ?: 0,
            o?.let { dbl(it, "revenue") } ?: 0.0,
            o?.let { dbl(it, "cost") } ?: 0.0,
            o?.let { dbl(it, "profit") } ?: 0.0,
        )
    }
}
