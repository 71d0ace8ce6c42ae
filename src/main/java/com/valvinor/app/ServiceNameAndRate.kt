/*
 * Renders a service's heading block as a vertical stack: the name, then its rate and quantity
 * range, then a refill badge only when refill is set.
 */
package com.valvinor.app

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.valvinor.core.SmmService
import com.valvinor.core.Strings

/**
 * The service's name, then a spaced rate-and-range line (and a refill badge when
 * the service offers refills).
 */
@Composable
fun ServiceNameAndRate(service: SmmService, t: Strings) {
    Text(
        service.name,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.titleMedium
    )
    Spacer(Modifier.height(8.dp))
    // Rate text and the range text built from min and max are joined with a middle dot into one
    // line.
    Text(
        t.rate(service.rate) + " · " +
            t.f("services.range", service.min, service.max),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall
    )
    // The spacer sits inside the branch, so no extra gap is left when there is no badge.
    if (service.refill) {
        Spacer(Modifier.height(6.dp))
        RefillBadge()
    }
}
