/*
 * Click handler that sets the shared tab index to 3 (wallet).
 */
package com.valvinor.app

import androidx.compose.runtime.MutableIntState

internal class NavWalletTab(
    private val tab: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        tab.intValue = 3
    }
}
