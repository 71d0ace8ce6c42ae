package com.valvinor.core

import org.json.JSONObject

/** A service from the catalog. */
data class SmmService(
    val service: Int,
    val name: String,
    val category: String,
    val rate: Double,
    val min: Int,
    val max: Int,
    val refill: Boolean,
) {
    companion object {
        /**
         * The catalog id is read from the "service" key. min and max pass 1 and 1_000_000 to int.
         */
        fun from(o: JSONObject) = SmmService(
            service = o.int("service"),
            name = o.str("name"),
            category = o.str("category"),
            rate = o.dbl("rate"),
            min = o.int("min", 1),
            max = o.int("max", 1_000_000),
            refill = o.bool("refill"),
        )
    }
}
