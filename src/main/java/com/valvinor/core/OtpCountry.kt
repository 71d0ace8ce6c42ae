/*
 * Builds one OtpCountry from a JSON object, reading every field through the str, dbl and int
 * helpers.
 */
package com.valvinor.core

import org.json.JSONObject

/** A purchasable country for a product. */
data class OtpCountry(
    val country: String, val name: String, val iso: String, val price: Double, val count: Int,
) {
    companion object {
        /**
         * A blank name falls back to the country field.
         */
        fun from(o: JSONObject) = OtpCountry(
            country = o.str("country"),
            name = o.str("name").ifBlank { o.str("country") },
            iso = o.str("iso"),
            price = o.dbl("price"),
            count = o.int("count"),
        )
    }
}
