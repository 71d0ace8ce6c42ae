/*
 * One page of FraudUser results with risk-level counts and paging totals.
 */
package com.valvinor.core

data class FraudReport(
    val users: List<FraudUser>,
    val riskCounts: Map<String, Int>,
    val totalUsers: Int,
    val page: Int,
    val totalPages: Int,
)
