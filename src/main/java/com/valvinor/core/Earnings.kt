/*
 * Pairs the list of earnings periods with the list of monthly totals.
 */
package com.valvinor.core

data class Earnings(val periods: List<EarnPeriod>, val months: List<EarnMonth>)
