package com.valvinor.app

import androidx.compose.runtime.MutableState

/** Keeps only the digits the user types into the quantity field. */
class QuantityDigitsFilter(private val qty: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        // For example, "1,000" becomes "1000", and letters-only input leaves an empty string.
        qty.value = it.filter(Char::isDigit)
    }
}
