package com.valvinor.core

/**
 * Tiny translation lookup. English is the fallback for any key missing in the
 * active language, so a new key never shows a blank.
 */
class Strings(private val table: Map<String, String>) {

    /**
     * The lookup order is the active table, then EN, then the key itself.
     */
    operator fun get(key: String): String =
        table[key] ?: EN[key] ?: key

    fun f(key: String, vararg args: Any): String {
        return try {
            // String.format uses the default locale. A bad pattern or too few args throws, and the
            // catch then returns the raw unformatted text.
            String.format(get(key), *args)
        } catch (e: Exception) {
            get(key)
        }
    }
}
