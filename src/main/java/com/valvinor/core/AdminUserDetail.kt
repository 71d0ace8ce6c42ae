package com.valvinor.core

/** A user's profile, usage counts and balance history. */
data class AdminUserDetail(
    val user: User,
    val smmOrders: Int,
    val otpOrders: Int,
    val spent: Double,
    val toppedUp: Double,
    val history: List<BalanceEntry>,
)
