/*
 * A zero-argument callable that copies the address string to the clipboard, so it can serve as a
 * click handler.
 */
package com.valvinor.app

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

internal class TopupScreenCopyAction(
    private val clipboard: ClipboardManager, private val addr: String, private val formError: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        clipboard.setText(AnnotatedString(addr))
        // Each copy also resets the shared form error to null.
        formError.value = null
    }
}
