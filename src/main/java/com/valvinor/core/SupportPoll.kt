/*
 * Holds one support poll result: status, messages, lastId and whether an agent is assigned.
 */
package com.valvinor.core

data class SupportPoll(
    val status: String,
    val messages: List<ChatMsg>,
    val lastId: Int,
    val agentAssigned: Boolean
)
