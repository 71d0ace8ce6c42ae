/*
 * Lays out the add-funds button body as a RowScope extension, so the icon, a 6 dp gap and the
 * label sit side by side in the caller's Row.
 */
package com.valvinor.app

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valvinor.core.Strings

/** The "Add funds" button content: wallet icon, spacing, then the label. */
@Composable
fun RowScope.AddFundsLabel(t: Strings) {
    // A null content description leaves the icon out of accessibility, so only the label text is
    // announced.
    Icon(Icons.Default.AccountBalanceWallet, null, Modifier.size(18.dp))
    Spacer(Modifier.width(6.dp))
    Text(t.get("order.addFunds"))
}
