/*
 * Each call adds one to reloadState, which triggers recomposition wherever that value is read.
 */
package com.valvinor.app

import androidx.compose.runtime.MutableIntState

/** Bumps the reload counter. */
private class ProfileReloadAction(private val reloadState: MutableIntState) : () -> Unit {
    override fun invoke() {
        reloadState.intValue++
    }
}
