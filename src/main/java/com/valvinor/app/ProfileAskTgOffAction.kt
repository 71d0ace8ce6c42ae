/*
 * A zero-argument callback whose only effect is setting the shared askTgOffState flag to true.
 */
package com.valvinor.app

import androidx.compose.runtime.MutableState

private class ProfileAskTgOffAction(private val askTgOffState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        askTgOffState.value = true
    }
}
