package com.valvinor.core

private object LocalStringsDefault : () -> Strings {
    /**
     * English strings are used when no provider is composed above.
     */
    override fun invoke(): Strings = Strings(EN)
}
