package com.valvinor.core

/** Outcome of submitting an order. */
data class SubmitResult(
    val message: String,
    val status: String,
)
