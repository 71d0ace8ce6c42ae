/*
 * A no-argument callback that navigates the given controller to the "profile" route.
 */
package com.valvinor.app

import androidx.navigation.NavHostController

private class NavigateProfileAction(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() =
        nav.navigate("profile")
}
