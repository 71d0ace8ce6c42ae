package com.valvinor.app

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Transaction ID typed on the top-up screen. */
object TopupTxnIdState : () -> MutableState<String>  {
    /**
     * Each call builds a new empty state, so callers must keep the result.
     */
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
