/*
 * Places three actions, in order, into the caller's row: an account pill, a bell fed with the
 * unread value from the view model, and a person icon that navigates to the "profile" route.
 */
package com.valvinor.app

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController

import com.valvinor.core.Strings

/**
 * As a RowScope extension, it can only be called inside a row scope, such as an app bar's actions
 * slot.
 */
@Composable
fun RowScope.MainShellTrailingActions(
    vm: AppViewModel,
    t: Strings,
    nav: NavHostController,
) {
    AccountPill(vm, onClick = accountPillOnClick(vm, nav))
    BellButton(vm.unread, t.get("nav.notifications"), onClick = bellOnClick(nav))
    IconButton(onClick = { nav.navigate("profile") }) {
        Icon(
            Icons.Filled.Person,
            contentDescription = t.get("nav.account"),
            tint = Color.White,
        )
    }
}
