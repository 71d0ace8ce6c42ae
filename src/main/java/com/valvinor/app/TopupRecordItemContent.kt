/*
 * Draws one lazy-list row by passing the record at index to TopupRow.
 */
package com.valvinor.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.valvinor.core.TopupRecord

@Composable
fun LazyItemScope.TopupRecordItemContent(items: List<TopupRecord>, index: Int) {
    // Throws if index is outside items.
    val record = items[index]
    TopupRow(record)
}
