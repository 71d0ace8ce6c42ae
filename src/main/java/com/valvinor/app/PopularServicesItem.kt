/*
 * Renders one lazy-list item that shows services paired with Int values as a quick row under
 * "quick.popular" with a fire icon. Tapping an entry navigates to "service/" followed by that
 * service's service value.
 */
package com.valvinor.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocalFireDepartment
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.valvinor.core.Brand
import com.valvinor.core.SmmService
import com.valvinor.core.Strings

internal class PopularServicesItem(
    private val strings: Strings,
    private val popularServices: List<Pair<SmmService, Int>>,
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The pairs are passed through unchanged, so QuickRow gets each Int next to its service,
        // unlike the favourites row.
        QuickRow(strings.get("quick.popular"), Icons.Filled.LocalFireDepartment, Brand.red,
            popularServices) { nav.navigate("service/${it.service}") }
    }
}
