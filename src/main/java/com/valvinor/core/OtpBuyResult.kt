package com.valvinor.core

/** Result of buying a number. */
data class OtpBuyResult(val orderId: Int, val phone: String, val charged: Double, val expires: String, val message: String)
