package com.valvinor.core

/** Riepilogo di un prodotto (SMM o OTP) per l'admin. */
data class AdminFunnel(
    val total: Int, val active: Int, val completed: Int, val refunded: Int,
    val revenue: Double, val cost: Double,
) { val profit: Double get() = revenue - cost }
