package com.valvinor.app

import androidx.compose.ui.graphics.Color
import com.valvinor.core.Brand
import java.util.Locale

/** Brand accent palette. */
private val OTP_COLORS = listOf(
    Brand.indigo, Brand.blue, Brand.green,
    Color(0xFF7C3AED), Color(0xFF0EA5E9), Brand.amber,
)

/** OTP states that are still "live". */
internal val OPEN_STATES = setOf("pending", "received", "active", "in_progress")

/** ISO-2 country code → flag emoji. */
private fun flagOf(iso: String): String {
    val up = iso.trim().uppercase(Locale.US)
    if (up.length != 2 || up.any { it !in 'A'..'Z' }) return "🌐"
    val sb = StringBuilder()
    // Letters map to regional indicator symbols starting at U+1F1E6; a pair renders as a flag.
    for (c in up) sb.appendCodePoint(0x1F1E6 + (c - 'A'))
    return sb.toString()
}

/** "telegram_business" → "Telegram business". */
internal fun prettyProduct(product: String): String {
    val s = product.replace('_', ' ')
    return s.replaceFirstChar { it.uppercase(Locale.US) }
}

/** Stable accent color for a key. */
private fun otpAccent(key: String): Color {
    if (key.isBlank()) return Brand.indigo
    var h = 11
    // Masking the sign bit keeps h non-negative after overflow, so the modulo always yields a
    // valid index.
    for (ch in key) h = (h * 31 + ch.code) and 0x7fffffff
    return OTP_COLORS[h % OTP_COLORS.size]
}
