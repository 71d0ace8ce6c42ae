package com.valvinor.app

import androidx.compose.runtime.MutableState

/**
 * Only ever sets true; this action never clears the flag.
 */
internal class ProfileShowServerAction(private val showServerState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showServerState.value = true
    }
}
