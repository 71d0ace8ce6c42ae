/*
 * Renders the product at index i as an OtpProductRow whose click opens that product's OTP screen.
 */
package com.valvinor.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.valvinor.core.OtpProduct

@Composable
internal fun LazyItemScope.OtpProductItemContent(
    items: List<OtpProduct>,
    i: Int,
    nav: NavHostController,
) {
    // An index outside items throws here.
    val product = items[i]
    OtpProductRow(
        product,
        NavigateToOtpProductAction(nav, product),
    )
}
