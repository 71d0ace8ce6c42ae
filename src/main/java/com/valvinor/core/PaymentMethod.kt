package com.valvinor.core

/** A top-up payment method. */
data class PaymentMethod(
    val key: String, val label: String, val kind: String, val accountType: String,
)
