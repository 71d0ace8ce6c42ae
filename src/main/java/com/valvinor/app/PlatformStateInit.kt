/*
 * Creates a new observable string state that starts empty each time it is invoked.
 */
package com.valvinor.app

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object PlatformStateInit : () -> MutableState<String> {
    override fun invoke(): MutableState<String> =
        mutableStateOf("")
}
