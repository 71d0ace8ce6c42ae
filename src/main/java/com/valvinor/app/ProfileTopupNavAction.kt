/*
 * A click callback that takes the given NavHostController to the "topup" route.
 */
package com.valvinor.app

import androidx.navigation.NavHostController

internal class ProfileTopupNavAction(private val nav: NavHostController) : () -> Unit {
    override fun invoke() {
        nav.navigate("topup")
    }
}
