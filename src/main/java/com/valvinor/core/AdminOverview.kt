/*
 * Holds admin overview figures; both balances are nullable, so either may be absent.
 */
package com.valvinor.core

public data class AdminOverview(
    val smmBalance: Double?,
    val smmCurrency: String,
    val fivesimBalance: Double?,
    val maintenance: Boolean
)
