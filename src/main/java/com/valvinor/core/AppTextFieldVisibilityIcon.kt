/*
 * Renders the password visibility icon from a shared boolean state. When visible is true it shows
 * the crossed-out eye and a hide description, so the icon always offers the opposite action.
 */
package com.valvinor.core

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun AppTextFieldVisibilityIcon(visible: MutableState<Boolean>) {
    Icon(
        if (visible.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
        contentDescription = if (visible.value) "Hide password" else "Show password",
    )
}
