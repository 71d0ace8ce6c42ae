/*
 * Builds a spend summary from a JSON object, using zero for every field when the object is null,
 * and derives combined SMM plus OTP totals.
 */
package com.valvinor.core

import org.json.JSONObject

/** Order counts and spend for SMM and OTP, plus top-ups. */
data class SpendBlock(
    val smmOrders: Int,
    val smmSpent: Double,
    val otpOrders: Int,
    val otpSpent: Double,
    val topups: Double
) {
    /**
     * Top-ups are left out of this total, so smmSpent 2.5 and otpSpent 1.0 give 3.5.
     */
    val spent: Double get() = smmSpent + otpSpent
    val orders: Int get() = smmOrders + otpOrders

    companion object {
        fun from(o: JSONObject?): SpendBlock = SpendBlock(
            smmOrders = o?.let { it.int("smm_orders") } ?: 0,
            smmSpent = o?.let { it.dbl("smm_spent") } ?: 0.0,
            otpOrders = o?.let { it.int("otp_orders") } ?: 0,
            otpSpent = o?.let { it.dbl("otp_spent") } ?: 0.0,
            topups = o?.let { it.dbl("topups") } ?: 0.0
        )
    }
}
