package com.valvinor.core

/**
 * Both balances are nullable, so an unknown balance stays distinct from a zero balance.
 */
public data class AdminOverview(
    public final val smmBalance: Double?,
    public final val smmCurrency: String,
    public final val fivesimBalance: Double?,
    public final val maintenance: Boolean
)
