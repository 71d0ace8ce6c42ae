/*
 * Lays out an 18 dp wallet icon, a 6 dp gap and the text Strings returns for wallet.addFunds, left
 * to right in the row.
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

/** Wallet "Add funds" label for the Button. */
@Composable
fun RowScope.WalletAddFundsIconContent(t: Strings) {
    // A null content description marks the icon as decorative, so accessibility services read only
    // the label.
    Icon(Icons.Filled.AccountBalanceWallet,
        null, Modifier.size(18.dp))
    Spacer(Modifier.width(6.dp))
    Text(t.get("wallet.addFunds"))
}
