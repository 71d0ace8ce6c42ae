package com.valvinor.app

import androidx.navigation.NavHostController

/** Wallet top-up CTA — opens the top-up screen. */
class WalletTopupNavAction(private val nav: NavHostController) : () -> Unit {
    override fun invoke() {
        // Same route as the add-funds action; every call pushes another entry.
        nav.navigate("topup")
    }
}
