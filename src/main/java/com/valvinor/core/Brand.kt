package com.valvinor.core

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** Brand palette and small visual helpers. */
object Brand {
    /**
     * Literals are 0xAARRGGBB, and the leading FF keeps every brand colour fully opaque. gradient
     * and wash take any of these as their accent.
     */
    val blue        = Color(0xFF2563EB)   // primary
    val blueDeep    = Color(0xFF1E3A8A)
    val indigo      = Color(0xFF4F46E5)
    val amber       = Color(0xFFF59E0B)
    val slate       = Color(0xFF0F172A)
    val green       = Color(0xFF16A34A)
    val red         = Color(0xFFDC2626)
    val amberDeep   = Color(0xFFB45309)
    val violet      = Color(0xFF7C3AED)

    /** Linear gradient from the accent to [blueDeep]. */
    fun gradient(accent: Color = blue): Brush =
        Brush.linearGradient(listOf(accent, blueDeep))

    /** Horizontal fill for primary buttons, from the accent to [indigo]. */
    fun buttonGradient(accent: Color = blue): Brush =
        Brush.horizontalGradient(listOf(accent, indigo))

    /** Soft vertical wash fading the accent from 16% opacity to transparent. */
    fun wash(accent: Color = blue): Brush =
        Brush.verticalGradient(listOf(accent.copy(alpha = 0.16f), accent.copy(alpha = 0f)))
}
