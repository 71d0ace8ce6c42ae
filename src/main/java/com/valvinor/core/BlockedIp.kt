/*
 * Holds one blocked IP record built from a JSON object.
 */
package com.valvinor.core

import org.json.JSONObject

data class BlockedIp(val ip: String, val reason: String, val blockedAt: String, val expiresAt: String) {
    companion object {
        /**
         * Positional arguments take ip_address, reason, blocked_at and expires_at in constructor
         * order.
         */
        fun from(o: JSONObject) = BlockedIp(o.str("ip_address"), o.str("reason"),
            o.str("blocked_at"), o.str("expires_at"))
    }
}
