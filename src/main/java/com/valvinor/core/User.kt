/*
 * Holds one account read from JSON, plus a derived admin flag.
 */
package com.valvinor.core

import org.json.JSONObject

data class User(
    val id: Int, val username: String, val email: String, val balance: Double,
    val role: String = "", val status: String = "", val createdAt: String = "",
) {
    /**
     * The match ignores case, so "Admin" or "SUPERADMIN" also count. The default empty role gives
     * false.
     */
    val isAdmin: Boolean get() = role.equals("admin", true) || role.equals("superadmin", true)

    companion object {
        fun from(o: JSONObject) = User(
            o.int("id"), o.str("username"), o.str("email"), o.dbl("balance"),
            o.str("role"), o.str("status"), o.str("created_at"),
        )
    }
}
