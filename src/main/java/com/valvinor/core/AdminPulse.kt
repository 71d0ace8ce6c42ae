package com.valvinor.core

/**
 * Summary counts for the admin.
 *  • pendingTopups   → top-up requests still pending
 *  • latestTopupId   → id of the newest top-up request
 *  • openChats       → open chats
 *  • unread          → unread messages
 */
data class AdminPulse(
    val pendingTopups: Int,
    val latestTopupId: Int,
    val openChats: Int,
    val unread: Int,
)
