package com.valvinor.app

import androidx.compose.runtime.MutableState
import com.valvinor.core.Strings

/**
 * Handles the result of toggling a favorite: sets the feedback message to
 * `added`/`removed` by the new favorite state, or to the given message if present.
 */
class FavoriteMessageHandler(
    private val t: Strings,
    private val favMsg: MutableState<String>,
) : (Boolean?, String?) -> Unit {

    override fun invoke(b: Boolean?, reason: String?) {
        // A non-null reason always wins; a null or false state both show the removed message.
        favMsg.value =
            reason ?: t.get(if (b == true) "order.favAdded" else "order.favRemoved")
    }
}
