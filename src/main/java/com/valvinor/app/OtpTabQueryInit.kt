/*
 * Each call creates a new, separate mutable query state.
 */
package com.valvinor.app

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal val OtpTabQueryInit: () -> MutableState<String> = { mutableStateOf("") }
