/*
 * Draws the localized change-server text inside a RowScope supplied by the caller;
 * ProfileServerButtonContent passes in its TextButton's scope.
 */
package com.valvinor.app

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.valvinor.core.Strings

internal class ProfileChangeServerLabel(val t: Strings) {
    @Composable
    operator fun invoke(scope: RowScope) = with(scope) { Text(t.get("profile.changeServer")) }
}
