package com.valvinor.app

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.valvinor.core.LocalStrings
import com.valvinor.core.OtpProduct
import com.valvinor.core.fmtMoney
import java.util.Locale

@Composable
private fun OtpProductRow(product: OtpProduct, onClick: () -> Unit) {
    val strings = LocalStrings.current
    // The accent colour is used only by the letter avatar.
    val accent = otpAccent(product.product)
    // The product's Font Awesome icon string first, then a name-based fallback.
    val iconKey = remember(product.product, product.icon) {
        com.valvinor.core.BrandIcons.keyOfFaIcon(product.icon)
            .ifEmpty { com.valvinor.core.BrandIcons.keyOf(product.name, product.product) }
    }
    // An empty key means neither lookup matched, which selects the letter avatar.
    val hasBrand = iconKey.isNotEmpty()
    androidx.compose.material3.Surface(
        shape = RoundedCornerShape(18.dp),
        tonalElevation = 1.dp, shadowElevation = 1.dp,
        color = MaterialTheme.colorScheme.surface,
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(18.dp)).clickable(onClick = onClick),
    ) {
        Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            // The avatar upper-cases with Locale.US so a leading "i" does not become a dotted
            // capital under a Turkish locale; an empty name gives an empty avatar.
            if (hasBrand) {
                com.valvinor.core.BrandBadge(iconKey, product.name, 44.dp, com.valvinor.core.BrandIcons.hexColor(product.color))
            } else {
                // No recognised brand icon — show an initial-letter avatar instead.
                Box(
                    Modifier.size(44.dp).clip(RoundedCornerShape(14.dp)).background(accent.copy(0.14f)),
                    contentAlignment = Alignment.Center,
                ) { Text(product.name.take(1).uppercase(Locale.US), color = accent, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium) }
            }
            Spacer(Modifier.width(12.dp))
            // Name column takes the remaining width; the price block is sized to its own content.
            Column(Modifier.weight(1f)) {
                Text(product.name, fontWeight = FontWeight.Medium, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodyLarge)
                Spacer(Modifier.height(3.dp))
                // A quantity of zero or below shows the check-stock prompt rather than a count.
                Text(
                    if (product.qty > 0) strings.f("otp.inStock", product.qty) else strings.get("otp.checkStock"),
                    style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            Spacer(Modifier.width(10.dp))
            Column(horizontalAlignment = Alignment.End) {
                // Only a positive price is shown, with the "otp.from" label under it; zero or
                // below shows the pick-country prompt instead.
                if (product.price > 0) {
                    Text(fmtMoney(product.price), style = MaterialTheme.typography.labelLarge, fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.primary)
                    Text(strings.get("otp.from"), style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                } else {
                    Text(strings.get("otp.pickCountry"), style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.primary)
                }
            }
        }
    }
}
