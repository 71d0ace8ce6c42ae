/*
 * Builds row-scoped composable content that shows the "common.cancelRefund" string, resolved
 * through the given Strings at composition time.
 */
package com.valvinor.app

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.valvinor.core.Strings

internal fun OtpCancelRefundLabel(t: Strings): @Composable RowScope.() -> Unit {
    return {
        Text(t.get("common.cancelRefund"))
    }
}
