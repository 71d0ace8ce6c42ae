/*
 * Fills a RowScope supplied by the caller with sign-out content: a logout icon, a small gap, then
 * localized text tinted Brand.red.
 */
package com.valvinor.app

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Logout
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.valvinor.core.Brand
import com.valvinor.core.Strings

internal class ProfileSignOutRowContent(val t: Strings) {
    @Composable
    operator fun invoke(scope: RowScope) = with(scope) {
        // The icon's content description is null, so accessibility services skip it and the text
        // beside it carries the meaning.
        Icon(Icons.Filled.Logout, null, Modifier.size(18.dp))
        Spacer(Modifier.width(6.dp))
        Text(t.get("profile.signOut"), color = Brand.red)
    }
}
