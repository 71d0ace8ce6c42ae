/*
 * Holds one error-log record, built from a JSONObject by from(), which maps snake_case keys such
 * as error_type, error_msg, ip_address and created_at onto the shorter property names.
 */
package com.valvinor.core

import org.json.JSONObject

// ────────────────────────────────────────────────────────────
// Error Logs
// ────────────────────────────────────────────────────────────
data class ErrorEntry(
    val id: Int, val type: String, val message: String,
    val route: String, val method: String, val statusCode: Int,
    val username: String, val ip: String, val created: String,
) {
    companion object {
        /**
         * Each field is read by key through the str and int helpers; created stays a String, so no
         * date parsing happens here.
         */
        fun from(o: JSONObject) = ErrorEntry(
            id = o.int("id"),
            type = o.str("error_type"),
            message = o.str("error_msg"),
            route = o.str("route"),
            method = o.str("method"),
            statusCode = o.int("status_code"),
            username = o.str("username"),
            ip = o.str("ip_address"),
            created = o.str("created_at"),
        )
    }
}
