package com.valvinor.core

/** The supported app languages; [code] is the language code used to store and select them. */
enum class AppLanguage(val code: String, val english: String, val native: String) {
    /**
     * of() returns the first entry whose code matches, so codes must stay unique.
     */
    EN("en", "English", "English"),
    BN("bn", "Bengali", "বাংলা"),
    HI("hi", "Hindi",   "हिन्दी"),
    AR("ar", "Arabic",  "العربية");

    /** Arabic is the only right-to-left language in the set. */
    val isRtl: Boolean get() = this == AR

    companion object {
        /** Resolve a stored code, defaulting to English for anything unknown. */
        fun of(code: String?): AppLanguage = entries.firstOrNull { it.code == code } ?: EN

        /** Detect from a locale tag (e.g. "bn-BD", "ar") with English fallback. */
        fun detect(tag: String?): AppLanguage {
            // Region suffixes are dropped and the result is lowercased, e.g. "AR_EG" → "ar" and
            // "bn-BD" → "bn". A null tag, or a language outside the set such as "pt-BR", resolves
            // to English.
            val base = (tag ?: "").substringBefore('-').substringBefore('_').lowercase()
            return of(base)
        }
    }
}
