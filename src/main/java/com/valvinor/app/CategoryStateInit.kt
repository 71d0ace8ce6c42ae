/*
 * Creates a new observable string state that starts at "All" each time it is invoked.
 */
package com.valvinor.app

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object CategoryStateInit : () -> MutableState<String> {
    override fun invoke(): MutableState<String> =
        mutableStateOf("All")
}
