package com.valvinor.core

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private val FALLBACK_TILES = listOf(Brand.blue, Brand.indigo, Color(0xFF0EA5E9), Color(0xFF7C3AED),
    Color(0xFF0D9488), Color(0xFFDB2777), Color(0xFFEA580C), Brand.amberDeep)

/** Deterministic colour tile picked from a hash of the seed. */
private fun fallbackTile(seed: String): Color {
    // An empty seed gets slate rather than the first palette entry that a zero hash would pick.
    if (seed.isEmpty()) return Brand.slate
    var h = 0
    // Masking with 0x7fffffff keeps h non-negative, so the modulo below never yields a negative
    // index. For example, "A" hashes to 65, and 65 % 8 = 1 picks Brand.indigo.
    for (c in seed) h = (h * 31 + c.code) and 0x7fffffff
    return FALLBACK_TILES[h % FALLBACK_TILES.size]
}

/**
 * Rounded tile for a brand key. Shows the brand's vector glyph when the key maps to one,
 * otherwise the first letter of the label.
 */
@Composable
fun BrandBadge(
    brandKey: String,
    label: String = "",
    size: Dp = 44.dp,
    tileColor: Color? = null,
    glyphTint: Color = Color.White,
) {
    // Keyed on brandKey, so the lookup reruns only when the key changes.
    val vector = remember(brandKey) { BrandIcons.vector(brandKey) }
    // An explicit tileColor wins, then the brand colour. Unknown brands are coloured from the
    // label's hash, not from the key.
    val tile = tileColor ?: BrandIcons.color(brandKey) ?: fallbackTile(label)

    Box(
        Modifier.size(size).clip(RoundedCornerShape(size / 3.4f)).background(tile),
        contentAlignment = Alignment.Center
    ) {
        if (vector != null) {
            Icon(vector, contentDescription = label.ifBlank { brandKey },
                modifier = Modifier.size(size * 0.56f), tint = glyphTint)
        } else {
            val ch = label.trim().take(1).uppercase()
            // A blank label shows a bullet instead of an empty tile.
            Text(if (ch.isBlank()) "•" else ch, color = glyphTint, fontWeight = FontWeight.Bold)
        }
    }
}
