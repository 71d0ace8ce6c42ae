/*
 * Draws a transparent bottom bar with four items that share one caller-owned integer tab index.
 * Each item is shown as selected when the index equals its own position, 0 to 3, and a click
 * writes that position back. Because the state comes from outside, the screen that created it sees
 * the change.
 */
package com.valvinor.app

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.ReceiptLong
import androidx.compose.material.icons.filled.Smartphone
import androidx.compose.material3.NavigationBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.valvinor.core.Strings

@Composable
fun MainShellNavigationBar(
    t: Strings,
    tab: MutableIntState,
) {
    // A transparent container and zero tonal elevation let whatever is drawn behind the bar show
    // through.
    NavigationBar(
        containerColor = Color.Transparent,
        tonalElevation = 0.dp,
    ) {
        // Any code that reads the same state to choose a screen must use this 0 to 3 numbering, or
        // the highlighted item and the shown screen will not match.
        NavItem(
            selected = tab.intValue == 0,
            label = t.get("nav.services"),
            icon = Icons.Filled.GridView,
            onClick = { tab.intValue = 0 },
        )
        NavItem(
            selected = tab.intValue == 1,
            label = t.get("nav.otp"),
            icon = Icons.Filled.Smartphone,
            onClick = { tab.intValue = 1 },
        )
        NavItem(
            selected = tab.intValue == 2,
            label = t.get("nav.orders"),
            icon = Icons.Filled.ReceiptLong,
            onClick = { tab.intValue = 2 },
        )
        NavItem(
            selected = tab.intValue == 3,
            label = t.get("nav.wallet"),
            icon = Icons.Filled.AccountBalanceWallet,
            onClick = { tab.intValue = 3 },
        )
    }
}
