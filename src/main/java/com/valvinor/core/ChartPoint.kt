/*
 * Holds one dated chart point with revenue, profit, orders, top-ups and users, built from a JSON
 * object through the str, dbl and int helpers.
 */
package com.valvinor.core

import org.json.JSONObject

data class ChartPoint(
    val date: String,
    val revenue: Double,
    val profit: Double,
    val orders: Int,
    val topups: Double,
    val users: Int,
) {
    companion object {
        fun from(o: JSONObject) = ChartPoint(
            str(o, "date"),
            dbl(o, "revenue"),
            dbl(o, "profit"),
            int(o, "orders"),
            dbl(o, "topups"),
            int(o, "users"),
        )
    }
}
