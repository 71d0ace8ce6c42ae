/*
 * Represents one chat message read from a JSON object, whose text comes from the message key.
 */
package com.valvinor.core

import org.json.JSONObject

data class ChatMsg(
    val id: Int,
    val senderType: String,
    val senderName: String,
    val text: String,
    val imageUrl: String,
    val created: String,
) {
    /**
     * Only the sender type "visitor" counts as mine; system or other senders read as false.
     */
    val isMine: Boolean get() = senderType == "visitor"

    companion object {
        fun from(o: JSONObject) = ChatMsg(
            int(o, "id"),
            str(o, "sender_type", "system"),
            str(o, "sender_name"),
            str(o, "message"),
            str(o, "image_url"),
            str(o, "created_at"),
        )
    }
}
