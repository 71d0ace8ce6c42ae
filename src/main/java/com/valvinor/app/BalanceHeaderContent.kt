/*
 * Draws the balance header shown above the country list for a signed-in user. It lays out a
 * full-width row with a localized balance label on the left and the formatted balance on the
 * right, then a small gap and a hint line. It holds no state, so callers rebuild it with the
 * current strings and balance and call invoke inside a composable body.
 */
package com.valvinor.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.valvinor.core.Strings
import com.valvinor.core.fmtMoney

internal class BalanceHeaderContent(
  private val t: Strings,
  private val balance: Double
) {
  @Composable
  public fun invoke() {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
      Text(text = t.get("order.yourBalance"), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
      // The amount text comes straight from fmtMoney, so its format follows that helper.
      Text(text = fmtMoney(balance), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
    }
    Spacer(modifier = Modifier.height(4.dp))
    Text(text = t.get("otp.pickHint"), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
  }
}
