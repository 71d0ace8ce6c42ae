/*
 * Fills a row with four navigation items whose selected state is read from one shared tab index.
 * Each item gets a label looked up by key and a click handler object built around that same state
 * holder. The Orders and Wallet handlers write their fixed index back into it, so their selection
 * follows clicks.
 */
package com.valvinor.app

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.ReceiptLong
import androidx.compose.material.icons.filled.Smartphone
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember

import com.valvinor.core.Strings

internal class MainShellNavBar(
    private val t: Strings,
    private val tab: MutableIntState,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        with(scope) {
        // Remember is keyed on the state holder, so a handler is rebuilt only when another
        // MutableIntState is passed in.
        NavItem(
            selected = currentTab() == 0,
            label = t.get("nav.services"),
            icon = Icons.Filled.GridView,
            onClick = remember(tab) { NavServicesTab(tab) },
        )
        NavItem(
            selected = currentTab() == 1,
            label = t.get("nav.otp"),
            icon = Icons.Filled.Smartphone,
            onClick = remember(tab) { NavOtpTab(tab) },
        )
        NavItem(
            selected = currentTab() == 2,
            label = t.get("nav.orders"),
            icon = Icons.Filled.ReceiptLong,
            onClick = remember(tab) { NavOrdersTab(tab) },
        )
        NavItem(
            selected = currentTab() == 3,
            label = t.get("nav.wallet"),
            icon = Icons.Filled.AccountBalanceWallet,
            onClick = remember(tab) { NavWalletTab(tab) },
        )
        }
    }
    /**
     * This read happens during composition, so a tab change recomposes the items with updated
     * selection.
     */
    private fun currentTab(): Int = tab.intValue
}
