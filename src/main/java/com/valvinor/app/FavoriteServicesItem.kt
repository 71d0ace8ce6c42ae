/*
 * Renders one lazy-list item that shows the favourite services as a starred quick row. Tapping an
 * entry navigates to "service/" followed by that service's service value.
 */
package com.valvinor.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.valvinor.core.Brand
import com.valvinor.core.SmmService
import com.valvinor.core.Strings

internal class FavoriteServicesItem(
    private val strings: Strings,
    private val favServices: List<SmmService>,
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Each service is paired with null because QuickRow takes pairs, and only the popular row
        // fills the second slot with an Int.
        QuickRow(strings.get("quick.favorites"), Icons.Filled.Star, Brand.amber,
            favServices.map { it to null }) { nav.navigate("service/${it.service}") }
    }
}
