/*
 * Builds the add-funds card body from localized Strings keys and hands navigation to
 * ProfileTopupNavAction, which the button calls on click to go to the "topup" route. The
 * composables go straight into the caller's layout, so that parent decides how they stack.
 */
package com.valvinor.app

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.valvinor.core.Brand
import com.valvinor.core.GradientButton
import com.valvinor.core.Strings

/** "Add Funds" subcard body: helper note and a button that opens the "topup" route. */
internal class ProfileAddFundsContent(
    private val t: Strings,
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke() {
        Text(
            t.get("profile.addFundsNote"),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Spacer(Modifier.height(10.dp))
        // The button fills the available width at 46 dp tall, and its gradient starts from
        // Brand.blue.
        GradientButton(
            t.get("profile.openTopup"),
            ProfileTopupNavAction(nav),
            Modifier
                .fillMaxWidth()
                .height(46.dp),
            from = Brand.blue,
        )
    }
}
