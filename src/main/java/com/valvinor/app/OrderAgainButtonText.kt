/*
 * Shows the localized order-again label in brand blue and semibold weight, as composable content
 * for a row.
 */
package com.valvinor.app

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.valvinor.core.Brand
import com.valvinor.core.Strings

@Composable
fun OrderAgainButtonText(textButtonScope: RowScope, s: Strings) {
    // The label text is looked up by key in the given Strings instance.
    Text(
        s.get("order.again"),
        color = Brand.blue,
        fontWeight = FontWeight.SemiBold
    )
}
