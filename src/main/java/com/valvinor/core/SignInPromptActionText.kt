/*
 * Shows an action label in semi-bold text. The RowScope receiver limits calls to row content.
 */
package com.valvinor.core

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun RowScope.SignInPromptActionText(actionLabel: String) {
    Text(actionLabel, fontWeight = FontWeight.SemiBold)
}
