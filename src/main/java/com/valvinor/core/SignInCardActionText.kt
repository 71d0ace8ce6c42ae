/*
 * Shows an action label as plain, unstyled text.
 */
package com.valvinor.core

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.SignInCardActionText(actionLabel: String) {
    Text(actionLabel)
}
