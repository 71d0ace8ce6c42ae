package com.valvinor.app

import androidx.compose.runtime.MutableState
import com.valvinor.core.SmmService
import com.valvinor.core.Strings

/**
 * The favorite-star tap action: toggles this service's favorite and routes the
 * result message through [FavoriteMessageHandler].
 */
class ToggleFavoriteAction(
    private val vm: AppViewModel,
    private val serviceId: Int,
    private val service: SmmService,
    private val t: Strings,
    private val favMsg: MutableState<String>,
) : () -> Unit {

    override fun invoke() {
        // A new handler is built on every tap, and it writes the outcome into favMsg.
        vm.toggleFavorite(
            serviceId,
            service.name,
            service.category,
            FavoriteMessageHandler(t, favMsg)
        )
    }
}
