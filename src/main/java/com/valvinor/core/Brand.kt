package com.valvinor.core

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** Brand palette and small visual helpers. */
object Brand {
    /**
     * Literals are 0xAARRGGBB, and the leading FF keeps every brand colour fully opaque. gradient
     * and wash take any of these as their accent.
     */
    val Blue        = Color(0xFF2563EB)   // primary
    val BlueDeep    = Color(0xFF1E3A8A)
    val Indigo      = Color(0xFF4F46E5)
    val Amber       = Color(0xFFF59E0B)
    val Slate       = Color(0xFF0F172A)
    val Green       = Color(0xFF16A34A)
    val Red         = Color(0xFFDC2626)
    val AmberDeep   = Color(0xFFB45309)

    /** Linear gradient from the accent to [BlueDeep]. */
    fun gradient(accent: Color = Blue): Brush =
        Brush.linearGradient(listOf(accent, BlueDeep))

    /** Soft vertical wash fading the accent from 16% opacity to transparent. */
    fun wash(accent: Color = Blue): Brush =
        Brush.verticalGradient(listOf(accent.copy(alpha = 0.16f), accent.copy(alpha = 0f)))
}
