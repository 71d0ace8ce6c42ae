/*
 * Draws one small, muted line with the localized "acct.google" text. It holds no state and places
 * its output directly into the caller's layout.
 */
package com.valvinor.app

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.valvinor.core.Strings

/** Google-account body: "signed in with Google" notice. */
internal class ProfileGoogleAccountContent(private val t: Strings) {
    @Composable
    operator fun invoke() {
        Text(
            t.get("acct.google"),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
