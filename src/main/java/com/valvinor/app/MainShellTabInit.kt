/*
 * Creates a new tab index state starting at 0, the services item.
 */
package com.valvinor.app

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

internal object MainShellTabInit : () -> MutableIntState {
    override fun invoke() = mutableIntStateOf(0)
}
