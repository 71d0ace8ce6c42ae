/*
 * Bundles a connection flag with link, bot and connection-time strings as immutable values.
 */
package com.valvinor.core

data class TelegramLink(val connected: Boolean, val link: String, val bot: String, val connectedAt: String)
