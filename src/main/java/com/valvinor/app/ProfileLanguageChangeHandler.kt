/*
 * Passes each selected AppLanguage unchanged to the view model's setLanguage.
 */
package com.valvinor.app

import com.valvinor.core.AppLanguage

private class ProfileLanguageChangeHandler(private val vm: AppViewModel) : (AppLanguage) -> Unit {
    override fun invoke(it: AppLanguage) {
        vm.setLanguage(it)
    }
}
