package com.valvinor.app

import androidx.navigation.NavHostController
import com.valvinor.core.OtpProduct

/**
 * Builds a click handler that navigates to the "otp/" route for this product's identifier.
 */
internal fun NavigateToOtpProductAction(
    nav: NavHostController,
    product: OtpProduct,
): () -> Unit = { nav.navigate("otp/${product.product}") }
