/*
 * Flips a shared boolean each time it is called, so it fits wherever a no-argument callback is
 * expected.
 */
package com.valvinor.core

import androidx.compose.runtime.MutableState

internal class AppTextFieldVisibilityToggle(private val visible: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        visible.value = !visible.value
    }
}
