/*
 * Lays out a small copy icon, a 6 dp gap and the localized text under the wallet.copyAddress key,
 * side by side inside a row.
 */
package com.valvinor.app

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valvinor.core.Strings

@Composable
internal fun RowScope.TopupScreenCopyLabel(strings: Strings) {
    // A null content description marks the icon as decorative, so the text beside it carries the
    // meaning.
    Icon(Icons.Filled.ContentCopy, null, Modifier.size(16.dp))
    Spacer(Modifier.width(6.dp))
    Text(strings.get("wallet.copyAddress"))
}
