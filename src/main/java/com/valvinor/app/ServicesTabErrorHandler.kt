/*
 * Stores the received message in the error state and sets the loading state to false.
 */
package com.valvinor.app

import androidx.compose.runtime.MutableState

internal class ServicesTabErrorHandler(
    private val error: MutableState<String>,
    private val loading: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        error.value = it
        loading.value = false
    }
}
