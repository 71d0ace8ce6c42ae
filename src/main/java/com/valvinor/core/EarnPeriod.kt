/*
 * One keyed earnings period made of smm and otp blocks plus top-ups and new users, parsed from
 * JSON.
 */
package com.valvinor.core

import org.json.JSONObject

data class EarnPeriod(
    val key: String,
    val smm: EarnBlock,
    val otp: EarnBlock,
    val topups: Double,
    val newUsers: Int,
) {
    /**
     * Sums both blocks: smm revenue 10.0 and otp revenue 5.5 give 15.5.
     */
    val revenue: Double get() = smm.revenue + otp.revenue
    val profit: Double get() = smm.profit + otp.profit
    val orders: Int get() = smm.orders + otp.orders

    companion object {
        /**
         * Missing smm or otp objects become all-zero blocks.
         */
        fun from(o: JSONObject) = EarnPeriod(
            str(o, "key"),
            EarnBlock.from(o.optJSONObject("smm")),
            EarnBlock.from(o.optJSONObject("otp")),
            dbl(o, "topups"),
            int(o, "new_users"),
        )
    }
}
