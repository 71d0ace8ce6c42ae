package com.valvinor.core

/** Result of placing an order. */
data class OrderResult(val orderId: String, val charged: Double, val message: String)
