/*
 * Supplies a Strings instance built from EN, constructing a new one on each invoke() call.
 */
package com.valvinor.core

internal object LocalStringsDefault : () -> Strings {
    override fun invoke(): Strings = Strings(EN)
}
