package com.valvinor.core

import org.json.JSONObject

/** A service/product available for a one-time-number purchase. */
data class OtpProduct(
    val product: String, val name: String, val price: Double, val qty: Int,
    val icon: String = "", val color: String = "",
) {
    companion object {
        /**
         * Stock and display name both have fallbacks, so a response missing "name" or "qty" still
         * builds a usable product.
         */
        fun from(o: JSONObject): OtpProduct {
            // Display name: prefer explicit, else Capitalize(product) ("facebook" → "Facebook").
            val product = o.str("product")
            val name = o.str("name").ifBlank {
                // The empty check is needed because substring(0, 1) on an empty product would
                // throw.
                if (product.isEmpty()) product else product.substring(0, 1).uppercase() + product.substring(1)
            }
            return OtpProduct(
                product = product,
                name = name,
                price = o.dbl("price"),
                // Remaining stock as `qty`, falling back to `count` when `qty` is null or missing.
                qty = o.int(if (o.isNull("qty")) "count" else "qty"),
                icon = o.str("icon"),
                color = o.str("color"),
            )
        }
    }
}
