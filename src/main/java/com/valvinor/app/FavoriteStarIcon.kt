/*
 * Draws the favorite star, choosing icon shape, accessibility text and tint from the single isFav
 * flag.
 */
package com.valvinor.app

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.valvinor.core.Brand
import com.valvinor.core.Strings

/** The favorite star icon, tinted per the filled state (and its accessibility copy). */
@Composable
fun FavoriteStarIcon(isFav: Boolean, t: Strings) {
    // The description names the action a tap would take: a filled star reads as "order.unfav", an
    // empty one as "order.fav".
    Icon(
        if (isFav) Icons.Filled.Star else Icons.Filled.StarBorder,
        contentDescription = t.get(if (isFav) "order.unfav" else "order.fav"),
        tint = if (isFav) Brand.amber else Color.White
    )
}
