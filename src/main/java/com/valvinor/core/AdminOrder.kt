package com.valvinor.core

import org.json.JSONObject

/** Un ordine dalla vista admin. kind = "smm" | "otp". */
data class AdminOrder(
    val id: Int,
    val kind: String,
    val userId: Int,
    val username: String,
    val title: String,        // prodotto (servizio SMM o prodotto OTP)
    val subtitle: String,     // categoria (SMM) o paese (OTP)
    val link: String,         // solo SMM
    val quantity: Int?,       // solo SMM
    val remains: Int?,        // solo SMM
    val price: Double,        // prezzo addebitato all'utente
    val apiCost: Double,      // costo all'API
    val profit: Double,
    val status: String,
    val smsCode: String,      // solo OTP
    val created: String,
) {
    companion object {
        /**
         * Only "otp" selects the OTP mapping; any other kind is parsed as SMM and stored as "smm".
         * OTP rows get an empty link and null quantity and remains, and SMM rows get an empty
         * smsCode. remains becomes null when its JSON value is null.
         */
        fun from(o: JSONObject, kind: String) = if (kind == "otp") AdminOrder(
            int(o, "id"), "otp", int(o, "user_id"), str(o, "username"),
            str(o, "product"), str(o, "country"), "", null, null,
            dbl(o, "user_price"), dbl(o, "api_cost"), dbl(o, "profit"),
            str(o, "status", "pending"), str(o, "sms_code"), str(o, "created_at"),
        ) else AdminOrder(
            int(o, "id"), "smm", int(o, "user_id"), str(o, "username"),
            str(o, "service_name"), str(o, "category"), str(o, "link"),
            int(o, "quantity"), if (o.isNull("remains")) null else int(o, "remains"),
            dbl(o, "total_user_price"), dbl(o, "api_cost"), dbl(o, "profit"),
            str(o, "status", "pending"), "", str(o, "created_at"),
        )
    }
}
