package com.valvinor.core

/** Result of starting a live chat. */
data class SupportStart(val chatUid: String, val agentAssigned: Boolean, val ticketRef: String)
