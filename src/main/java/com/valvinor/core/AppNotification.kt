/*
 * Holds one notification built from a JSON object, with system passed as the fallback for type.
 */
package com.valvinor.core

import org.json.JSONObject

// ── Notifications ───────────────────────────────────────────────────────────
data class AppNotification(val id: Int, val type: String, val title: String, val message: String,
                           val isRead: Boolean, val created: String) {
    companion object {
        /**
         * The created_at text is reshaped by replacing every T with a space and dropping one
         * trailing Z, so T-separated timestamps read with a space instead.
         */
        fun from(o: JSONObject) = AppNotification(
            id = o.int("id"), type = o.str("type", "system"),
            title = o.str("title"), message = o.str("message"),
            isRead = o.bool("is_read"),
            created = o.str("created_at").replace('T', ' ').removeSuffix("Z"))
    }
}
