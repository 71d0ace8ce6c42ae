package com.valvinor.core

/** Metriche aggregate per l'admin. */
data class AdminStats(
    val usersTotal: Int, val usersNew7d: Int,
    val smm: AdminFunnel, val otp: AdminFunnel,
    val topupsPending: Int, val topupsPendingAmount: Double, val credited7d: Double,
    val revenueToday: Double, val revenueWeek: Double,
)
