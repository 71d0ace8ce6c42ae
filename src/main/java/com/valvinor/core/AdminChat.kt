/*
 * Builds an immutable admin chat record from a JSON object, reading each field by its key through
 * the str and int helpers.
 */
package com.valvinor.core

import org.json.JSONObject

public data class AdminChat(
    val uid: String,
    val name: String,
    val email: String,
    val userType: String,
    val unread: Int,
    val lastMessage: String,
    val agent: String,
    val lastActivity: String,
    val created: String
) {
    public companion object {
        public fun from(o: JSONObject): AdminChat {
            // Fall back to the account username when no visitor name was given
            var name: String = str(o, "visitor_name")
            // isBlank also counts a whitespace-only visitor name as missing, so that case falls
            // back to the username too.
            if (name.isBlank()) name = str(o, "username")
            return AdminChat(
                uid = str(o, "chat_uid"),
                name = name,
                email = str(o, "display_email"),
                userType = str(o, "user_type", "visitor"),
                unread = int(o, "unread_count"),
                lastMessage = str(o, "last_message"),
                agent = str(o, "agent_name"),
                lastActivity = str(o, "last_activity"),
                created = str(o, "created_at")
            )
        }
    }
}
