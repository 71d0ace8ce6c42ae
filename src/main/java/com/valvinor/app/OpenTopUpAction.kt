package com.valvinor.app

import androidx.navigation.NavHostController

/** Navigates to the top-up screen — the "Add funds" action. */
class OpenTopUpAction(private val nav: NavHostController) : () -> Unit {

    override fun invoke() {
        // "topup" must match a route registered in the navigation graph.
        nav.navigate("topup")
    }
}
