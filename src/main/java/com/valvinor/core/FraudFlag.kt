/*
 * Describes one fraud indicator attached to a FraudUser, built from a JSONObject by from().
 */
package com.valvinor.core

import org.json.JSONObject

// ────────────────────────────────────────────────────────────
// Fraud detection
// ────────────────────────────────────────────────────────────
data class FraudFlag(
    val code: String,
    val level: String,
    val label: String,
    val detail: String,
) {
    companion object {
        /**
         * level is the only field read with a second argument, "medium"; the other fields use the
         * single-key form.
         */
        fun from(o: JSONObject) = FraudFlag(
            code = o.str("code"),
            level = o.str("level", "medium"),
            label = o.str("label"),
            detail = o.str("detail"),
        )
    }
}
