/*
 * Draws one lazy-list row by passing the Txn at index to TxnRow.
 */
package com.valvinor.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.valvinor.core.Txn

@Composable
fun LazyItemScope.TxnItemContent(items: List<Txn>, index: Int) {
    val txn = items[index]
    TxnRow(txn)
}
