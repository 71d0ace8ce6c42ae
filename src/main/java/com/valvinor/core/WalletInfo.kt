/*
 * Groups a balance and a spent total with the transaction and top-up lists.
 */
package com.valvinor.core

data class WalletInfo(
    val balance: Double, val spent: Double,
    val transactions: List<Txn>, val topups: List<TopupRecord>,
)
