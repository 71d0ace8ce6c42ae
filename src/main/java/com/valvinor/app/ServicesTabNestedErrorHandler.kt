/*
 * Does the same as ServicesTabErrorHandler: it stores the message as the error and sets loading to
 * false.
 */
package com.valvinor.app

import androidx.compose.runtime.MutableState

internal class ServicesTabNestedErrorHandler(
    private val error: MutableState<String>,
    private val loading: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        error.value = it
        loading.value = false
    }
}
