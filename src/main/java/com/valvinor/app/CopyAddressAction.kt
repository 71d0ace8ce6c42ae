/*
 * Used as a no-argument click handler, it puts the stored address on the clipboard as plain
 * annotated text and then clears the form error.
 */
package com.valvinor.app

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

private class CopyAddressAction(
  private val clipboard: ClipboardManager,
  private val addr: String,
  private val formError: MutableState<String?>
) : () -> Unit {
  override fun invoke() {
    clipboard.setText(AnnotatedString(addr))
    formError.value = null
  }
}
