package com.valvinor.app

import androidx.compose.runtime.MutableIntState

internal class NavServicesTab(
    private val tab: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        // Index 0 must match the services item's selected check in MainShellNavBar.
        tab.intValue = 0
    }
}
