package com.valvinor.app

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Whether the top-up list is shown. */
object WalletShowTopupsState : () -> MutableState<Boolean>  {
    /**
     * Starts hidden, and each call returns a new state, so keep the result.
     */
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
