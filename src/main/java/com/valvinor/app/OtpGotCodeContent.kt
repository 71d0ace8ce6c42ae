/*
 * Fills a RowScope slot with the localized got-code label.
 */
package com.valvinor.app

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.valvinor.core.Strings

@Composable
fun RowScope.OtpGotCodeContent(t: Strings) {
    Text(t.get("otp.gotCode"))
}
