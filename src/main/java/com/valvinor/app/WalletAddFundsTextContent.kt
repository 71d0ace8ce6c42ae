package com.valvinor.app

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.valvinor.core.Strings

/** Wallet top-up CTA label for the TextButton. */
@Composable
fun RowScope.WalletAddFundsTextContent(t: Strings) {
    // Shares the "wallet.addFunds" key with the icon-button label.
    Text(t.get("wallet.addFunds"))
}
