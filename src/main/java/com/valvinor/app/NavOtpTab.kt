package com.valvinor.app

import androidx.compose.runtime.MutableIntState

internal class NavOtpTab(
    private val tab: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        // Index 1 must match the OTP item's selected check in MainShellNavBar.
        tab.intValue = 1
    }
}
