/*
 * Holds one month's order count, revenue and profit totals.
 */
package com.valvinor.core

data class EarnMonth(
    val month: String,
    val orders: Int,
    val revenue: Double,
    val profit: Double,
)
