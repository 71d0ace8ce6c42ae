/*
 * Holds one order record and builds it from a JSONObject by mapping snake_case keys onto fields.
 * Charge is read from total_user_price, and remains stays null when that key is null or absent.
 */
package com.valvinor.core

import org.json.JSONObject

data class SmmOrder(
    val id: Int,
    val serviceId: Int,
    val serviceName: String,
    val category: String,
    val link: String,
    val quantity: Int,
    val charge: Double,         // what the customer paid (total_user_price)
    val status: String,
    val remains: Int?,
    val created: String,
) {
    companion object {
        /**
         * The str call for status gets "pending" as a second argument. remains is checked with
         * isNull before int is called, so a missing count becomes null.
         */
        fun from(o: JSONObject) = SmmOrder(
            id = o.int("id"),
            serviceId = o.int("service_id"),
            serviceName = o.str("service_name"),
            category = o.str("category"),
            link = o.str("link"),
            quantity = o.int("quantity"),
            charge = o.dbl("total_user_price"),
            status = o.str("status", "pending"),
            remains = if (o.isNull("remains")) null else o.int("remains"),
            created = o.str("created_at"),
        )
    }
}
