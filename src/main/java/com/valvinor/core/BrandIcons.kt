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
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Brand icons for the service rows: colours, labels and vector logos built
 * from [BRAND_PATHS]. [keyOf] infers a brand key from free text and
 * [keyOfFaIcon] maps a FontAwesome class (fa-instagram…) to one.
 */
object BrandIcons {
    /**
     * Keys here and in LABELS match the ALIASES keys. For any other key, color() returns null.
     */
    private val COLORS = mapOf(
        "instagram" to Color(0xFFE4405F),
        "tiktok"    to Color(0xFF010101),
        "youtube"   to Color(0xFFFF0000),
        "telegram"  to Color(0xFF26A5E4),
        "facebook"  to Color(0xFF0866FF),
        "spotify"   to Color(0xFF1DB954),
        "x"         to Color(0xFF0F1419),
        "discord"   to Color(0xFF5865F2),
        "whatsapp"  to Color(0xFF25D366),
        "google"    to Color(0xFF4285F4)
    )
    private val LABELS = mapOf(
        "instagram" to "Instagram",
        "tiktok"    to "TikTok",
        "youtube"   to "YouTube",
        "telegram"  to "Telegram",
        "facebook"  to "Facebook",
        "spotify"   to "Spotify",
        "x"         to "X (Twitter)",
        "discord"   to "Discord",
        "whatsapp"  to "WhatsApp",
        "google"    to "Google"
    )
    // Detection phrases per brand, checked in this order
    private val ALIASES = listOf(
        "youtube" to listOf("youtube", "youtu.be", "yt "),
        "instagram" to listOf("instagram", "insta", "ig "),
        "tiktok" to listOf("tiktok", "tik tok", "douyin"),
        "telegram" to listOf("telegram", "tg "),
        "whatsapp" to listOf("whatsapp", "wa "),
        "facebook" to listOf("facebook", "fb "),
        "spotify" to listOf("spotify"),
        "discord" to listOf("discord"),
        "x" to listOf("twitter", "x.com", " x ", "(x)"),
        "google" to listOf("google", "gmail", "play store")
    )
    /**
     * Listing order is kept separate from ALIASES, whose order decides detection priority.
     */
    val ORDER = listOf(
        "instagram", "tiktok", "youtube", "telegram", "facebook",
        "spotify", "x", "discord", "whatsapp", "google"
    )

    fun keyOf(vararg texts: String?): String {
        val hay = texts.filterNotNull().joinToString(" ").lowercase()
        if (hay.isBlank()) return ""
        // Matching is plain substring search in ALIASES order, so "youtube instagram" yields
        // "youtube". Aliases with a trailing space, like "yt ", need a following space and miss at
        // the end of the text.
        return ALIASES.firstOrNull { (_, words) -> words.any { hay.contains(it) } }?.first ?: ""
    }

    /** Map a FontAwesome class ("fa-instagram" / "fa-brands fa-tiktok")
     *  to a brand key when it names one of the logo set. */
    fun keyOfFaIcon(fa: String?): String {
        // "fa-brands fa-tiktok" → "tiktok" and "fa-x-twitter" → "x-twitter". The prefixes are
        // removed before trimming and lowercasing.
        val f = (fa ?: "").removePrefix("fa-brands fa-").removePrefix("fa-").trim().lowercase()
        if (f.isEmpty()) return ""
        if (BRAND_PATHS.containsKey(f)) return f
        if (f == "x-twitter") return "x"
        // Variants such as "google-play" collapse to "google".
        if (f.startsWith("google")) return "google"
        return ""
    }

    /**
     * Unknown keys just get their first letter capitalised, e.g. "reddit" → "Reddit".
     */
    fun label(key: String) = LABELS[key]
        ?: key.replaceFirstChar { it.uppercase() }

    fun color(key: String): Color? = COLORS[key]

    /** "#RRGGBB" → opaque Color (null when absent/invalid). */
    fun hexColor(value: String?): Color? {
        // "#2563EB" → 0xFF2563EB. Anything not exactly six characters, or not parseable as hex,
        // gives null.
        val h = (value ?: "").trim().removePrefix("#")
        if (h.length != 6) return null
        val v = h.toLongOrNull(16) ?: return null
        return Color(0xFF000000 or v)
    }

    private val cache = HashMap<String, ImageVector>()

    /** The brand logo as an [ImageVector], cached per key (null for unknown keys). */
    fun vector(key: String): ImageVector? {
        if (key.isEmpty()) return null
        cache[key]?.let { return it }
        val d = BRAND_PATHS[key] ?: return null
        // The path data is drawn on a 24×24 viewport at 24dp. Later calls return the cached
        // instance.
        val v = ImageVector.Builder("brand_$key", 24.dp, 24.dp, 24f, 24f)
            .addPath(
                pathData = addPathNodes(d),
                fill = SolidColor(Color.Black)
            )
            .build()
        cache[key] = v
        return v
    }
}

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


/**
 * Placeholder glyphs for the brand tiles on a 24×24 viewport: one plain solid shape per brand
 * key, so each tile shows a distinct mark without drawing any logo.
 */
internal val BRAND_PATHS: Map<String, String> = mapOf(
    "instagram" to "M6,6h12v12h-12z",
    "tiktok"    to "M12,4l8,16h-16z",
    "youtube"   to "M8,5l11,7l-11,7z",
    "telegram"  to "M4,12l16,-7l-5,15z",
    "facebook"  to "M12,4a8,8 0 1,0 0.01,0z",
    "spotify"   to "M4,9h16v6h-16z",
    "x"         to "M12,3l9,9l-9,9l-9,-9z",
    "discord"   to "M5,7h14v8l-4,3h-10z",
    "whatsapp"  to "M12,3l8,5v8l-8,5l-8,-5v-8z",
    "google"    to "M9,4h6v5h5v6h-5v5h-6v-5h-5v-6h5z",
)
