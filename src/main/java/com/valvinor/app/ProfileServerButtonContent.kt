/*
 * Reads the current site URL through the view model's api and shows it with a localized label.
 * Below that sits a text button whose label is drawn by ProfileChangeServerLabel.
 */
package com.valvinor.app

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.valvinor.core.KeyValue
import com.valvinor.core.Strings

/**
 * Server address row and a button that sets the showServer state.
 */
internal class ProfileServerButtonContent(
    val t: Strings,
    val vm: AppViewModel,
    val showServer: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        KeyValue(t.get("profile.address"), vm.api.getSiteUrl())
        Spacer(Modifier.height(6.dp))
        // The click lambda only sets showServer to true, the same as ProfileShowServerAction. The
        // label draws into this TextButton's RowScope.
        TextButton(onClick = { showServer.value = true }) { ProfileChangeServerLabel(t).invoke(this) }
    }
}
