package com.valvinor.core

/** Default value when no provider is composed above. */
internal object LocalAppLanguageDefault : () -> AppLanguage {
    /**
     * English is used when reads happen outside a provider.
     */
    override fun invoke(): AppLanguage = AppLanguage.EN
}
