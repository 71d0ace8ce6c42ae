/*
 * Renders the code part of an OTP order screen from shared state holders. While the code is blank,
 * it shows a spinner with a status-dependent hint. Once there is a code, it shows the code in
 * large bold type with a copy button. The order's message text follows under a divider whenever it
 * is present. The composable only reads the holders, and it hands the clipboard, code and notice
 * to copyOtpCodeAction.
 */
package com.valvinor.app

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.valvinor.core.Strings

@Composable
fun OtpOrderCodeSection(code: MutableState<String>, t: Strings, status: MutableState<String>, clipboard: ClipboardManager, notice: MutableState<String?>, text: MutableState<String>) {
    // No code yet: spinner plus a hint that depends on whether the order is still open
    if (code.value.isBlank()) {
        // isBlank also holds for whitespace-only codes, so a code made of spaces still shows the
        // spinner.
        Row(verticalAlignment = Alignment.CenterVertically) {
            CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
            Spacer(Modifier.width(10.dp))
            // The hint says waiting for SMS only when the status is in OPEN_STATES; any other
            // status shows the no-code text.
            Text(
                if (status.value in OPEN_STATES) t.get("otp.waitingSms") else t.get("otp.noCode"),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    } else {
        Text(
            code.value,
            style = MaterialTheme.typography.displaySmall,
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.height(8.dp))
        // The copy handler is rebuilt from the current holders on each recomposition of this
        // branch.
        OutlinedButton(
            onClick = copyOtpCodeAction(clipboard, t, code, notice),
            content = { otpButtonContent(t) },
        )
    }
    // This check is outside the code branch, so the text appears under either the spinner or the
    // code.
    if (text.value.isNotBlank()) {
        Spacer(Modifier.height(10.dp)); HorizontalDivider(); Spacer(Modifier.height(10.dp))
        Text(
            text.value,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
