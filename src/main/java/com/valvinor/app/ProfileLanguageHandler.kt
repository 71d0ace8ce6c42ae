/*
 * A language-selection callback that sends each chosen AppLanguage directly to vm.setLanguage.
 */
package com.valvinor.app

import com.valvinor.core.AppLanguage

internal class ProfileLanguageHandler(private val vm: AppViewModel) : (AppLanguage) -> Unit {
    override fun invoke(it: AppLanguage) {
        vm.setLanguage(it)
    }
}
