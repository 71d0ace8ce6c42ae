/*
 * Creates a new empty-string MutableState on each call, from one shared singleton object.
 */
package com.valvinor.app

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object SupportChatInputInit : () -> MutableState<String> {
    override fun invoke() = mutableStateOf("")
}
