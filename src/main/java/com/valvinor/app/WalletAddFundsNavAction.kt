package com.valvinor.app

import androidx.navigation.NavHostController

/** Wallet "Add funds" CTA — opens top-up. */
class WalletAddFundsNavAction(private val nav: NavHostController) : () -> Unit {
    override fun invoke() {
        // Must match the registered top-up route; each call pushes another back-stack entry.
        nav.navigate("topup")
    }
}
