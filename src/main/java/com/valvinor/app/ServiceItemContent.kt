/*
 * Renders the lazy-list item at an index as a service row that opens that service's route when
 * tapped.
 */
package com.valvinor.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.valvinor.core.SmmService

internal class ServiceItemContent(
    private val items: List<Any?>,
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // This cast throws unless every item that can be indexed here is an SmmService.
        val service = items[index] as SmmService
        ServiceRow(service) {
            nav.navigate("service/${service.service}")
        }
    }
}
