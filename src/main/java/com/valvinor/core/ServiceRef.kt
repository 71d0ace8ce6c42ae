/*
 * Maps a JSON object onto a service summary with its order count.
 */
package com.valvinor.core

import org.json.JSONObject

data class ServiceRef(
    val serviceId: Int,
    val name: String,
    val category: String,
    val orders: Int
) {
    companion object {
        /**
         * The name is read from service_name, not name.
         */
        fun from(o: JSONObject) = ServiceRef(
            serviceId = int(o, "service_id"),
            name = str(o, "service_name"),
            category = str(o, "category"),
            orders = int(o, "orders")
        )
    }
}
