/*
 * Groups an IP address, blocked IPs, error entries and two error counts.
 */
package com.valvinor.core

data class SecurityInfo(
    val yourIp: String,
    val blockedIps: List<BlockedIp>,
    val errors: List<ErrorEntry>,
    val errorsOpen: Int,
    val errors24h: Int
)
