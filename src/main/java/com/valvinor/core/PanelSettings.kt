/*
 * Maps a JSON object onto panel settings, reading each field by its snake_case key.
 */
package com.valvinor.core

import org.json.JSONObject

data class PanelSettings(
    val smmEnabled: Boolean,
    val smmMarkup: Double,
    val otpEnabled: Boolean,
    val otpMarkup: Double,
    val bdtRate: String,
    val whatsappNumber: String,
    val whatsappFloat: Boolean
) {
    companion object {
        /**
         * The toggles pass true and the markups 5.0 and 10.0 as a third argument; whatsapp_float
         * passes none.
         */
        fun from(o: JSONObject) = PanelSettings(
            smmEnabled = bool(o, "smm_enabled", true),
            smmMarkup = dbl(o, "smm_markup", 5.0),
            otpEnabled = bool(o, "otp_enabled", true),
            otpMarkup = dbl(o, "otp_markup", 10.0),
            bdtRate = str(o, "bdt_rate"),
            whatsappNumber = str(o, "whatsapp_number"),
            whatsappFloat = bool(o, "whatsapp_float")
        )
    }
}
