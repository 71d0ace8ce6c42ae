package com.valvinor.app

import androidx.compose.runtime.MutableState

/** Sets the link field to the user's new input as it changes. */
class LinkChangeHandler(private val link: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        // Stored exactly as typed; no trimming or validation happens here.
        link.value = it
    }
}
