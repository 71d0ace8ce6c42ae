/*
 * Click handler that sets the shared tab index to 2 (orders).
 */
package com.valvinor.app

import androidx.compose.runtime.MutableIntState

internal class NavOrdersTab(
    private val tab: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        tab.intValue = 2
    }
}
