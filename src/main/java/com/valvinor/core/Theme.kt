/*
 * Sets up the app's Material 3 theme: one composable picks a dark or light color scheme and wraps
 * its content in MaterialTheme with a shared set of rounded shapes. The accent color fills primary
 * in both schemes, so callers can recolor the app while the background, surface and outline colors
 * stay fixed.
 */
package com.valvinor.core

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Neutral shapes shared by both schemes
private val AppShapes = Shapes(
    small = RoundedCornerShape(10.dp),
    medium = RoundedCornerShape(16.dp),
    large = RoundedCornerShape(24.dp),
)

/**
 * App theme. [accent] is the primary color. Picks light vs dark scheme from
 * the system unless [dark] is given.
 */
@Composable
fun SinthiaTheme(
    accent: Color = Brand.blue,
    dark: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // When dark is not passed, isSystemInDarkTheme decides it each time this composes. The dark
    // scheme uses the accent at 85 percent alpha for secondary, while the light scheme uses it at
    // full strength and takes its error color from Brand.red.
    val scheme = if (dark) darkColorScheme(
        primary = accent,
        onPrimary = Color.White,
        primaryContainer = Color(0xFF1B2A4A),
        onPrimaryContainer = Color(0xFFD8E3FF),
        secondary = accent.copy(alpha = .85f),
        onSecondary = Color.White,
        background = Color(0xFF0B0F14),
        onBackground = Color(0xFFE7EBF3),
        surface = Color(0xFF131922),
        onSurface = Color(0xFFE7EBF3),
        surfaceVariant = Color(0xFF1D2634),
        onSurfaceVariant = Color(0xFF9DA9BA),
        error = Color(0xFFF87171),
        onError = Color(0xFF2A0A0A),
        outline = Color(0xFF35414F),
        outlineVariant = Color(0xFF232D3A),
    ) else lightColorScheme(
        primary = accent,
        onPrimary = Color.White,
        primaryContainer = Color(0xFFDBE6FF),
        onPrimaryContainer = Color(0xFF10224B),
        secondary = accent,
        onSecondary = Color.White,
        background = Color(0xFFF4F6FB),
        onBackground = Color(0xFF0F172A),
        surface = Color.White,
        onSurface = Color(0xFF0F172A),
        surfaceVariant = Color(0xFFEDF1F8),
        onSurfaceVariant = Color(0xFF5A6577),
        error = Brand.red,
        onError = Color.White,
        outline = Color(0xFFC9D2E0),
        outlineVariant = Color(0xFFE3E9F2),
    )
    // AppShapes is used with both schemes, so small, medium and large corners stay at 10, 16 and
    // 24 dp whichever scheme is picked.
    MaterialTheme(colorScheme = scheme, shapes = AppShapes, content = content)
}
