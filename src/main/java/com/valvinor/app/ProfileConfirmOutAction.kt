/*
 * A callback that only sets the shared confirmOut state to true.
 */
package com.valvinor.app

import androidx.compose.runtime.MutableState

internal class ProfileConfirmOutAction(
    private val confirmOut: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        confirmOut.value = true
    }
}
