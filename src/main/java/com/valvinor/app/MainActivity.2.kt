package com.valvinor.app

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument

import com.valvinor.core.LocalStrings
import com.valvinor.core.fmtMoney

private const val R_GATE = "signin"
private const val R_MAIN = "main"
private const val R_OTP = "otp/{product}"
private const val R_OTP_ORDER = "otporder/{orderId}"
private const val R_PROFILE = "profile"
private const val R_SERVICE = "service/{serviceId}"
private const val R_TOPUP = "topup"

@Composable
fun AppNav(vm: AppViewModel) {
    val nav = rememberNavController()

    // gate: navigate to sign-in while the gate is open, leave sign-in once it closes
    LaunchedEffect(vm.gateOpen) {
        val cur = nav.currentDestination?.route
        // Navigating only when sign-in is not already current keeps a second sign-in entry off the
        // back stack when this effect reruns.
        if (vm.gateOpen) { if (cur != R_GATE) nav.navigate(R_GATE) {} }
        else if (cur == R_GATE) nav.popBackStack()
    }

    // Main is the start destination, so sign-in always sits above it, and popping sign-in when the
    // gate closes returns to whatever lay beneath.
    NavHost(navController = nav, startDestination = R_MAIN) {
        composable(R_GATE) { SignInRoute(vm) }
        composable(R_MAIN) { MainShell(vm, nav) }
        // Each navArgument name must match its placeholder in the route string, or the route
        // cannot fill it.
        composable(R_SERVICE, arguments = listOf(navArgument("serviceId") {})) { ServiceRoute(vm, nav) }
        composable(R_OTP, arguments = listOf(navArgument("product") {})) { OtpRoute(vm, nav) }
        composable(R_OTP_ORDER, arguments = listOf(navArgument("orderId") {})) { OrderRoute(vm, nav) }
        composable(R_TOPUP) { TopupRoute(vm, nav) }
        composable(R_PROFILE) { ProfileRoute(vm, nav) }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainShell(vm: AppViewModel, nav: NavHostController) {
    // rememberSaveable keeps the chosen tab across configuration changes. Values run from 0 to 3
    // and must match the item order used by MainNavItems.
    var tab by rememberSaveable { mutableIntStateOf(0) }
    val t = LocalStrings.current
    Scaffold(
        topBar = {
            TopAppBar(
                title = { MainTitle() },
                actions = {
                    Row(Modifier.padding(end = 10.dp)) { MainTopBarActions(vm, nav, t) }
                },
            )
        },
        bottomBar = {
            NavigationBar { MainNavItems(t, tab) { tab = it } }
        },
    ) { pad ->
        Box(Modifier.padding(pad), contentAlignment = Alignment.TopStart) {
            // Any value other than 0, 1 or 2 falls through to the wallet tab, so an out-of-range
            // index never leaves the content empty.
            when (tab) {
                0 -> ServicesTab(vm, nav)
                1 -> OtpTab(vm, nav)
                2 -> OrdersTab(vm, nav)
                else -> WalletTab(vm, nav)
            }
        }
    }
}

@Composable
private fun RowScope.NavItem(selected: Boolean, label: String, icon: ImageVector, onClick: () -> Unit) =
    NavigationBarItem(selected = selected, onClick = onClick, icon = { Icon(icon, label) }, label = { Text(label) })

/** Balance pill; shows the sign-in label when no user is signed in. */
@Composable
private fun AccountPill(vm: AppViewModel, onClick: () -> Unit) {
    val u = vm.user
    // An Int passed to RoundedCornerShape is a percentage, so 50 rounds each end into a full
    // semicircle.
    Surface(
        modifier = Modifier.clickable(onClick = onClick),
        shape = RoundedCornerShape(50),
        color = MaterialTheme.colorScheme.primary.copy(.12f),
    ) {
        Text(
            if (u == null) LocalStrings.current.get("nav.signIn") else fmtMoney(u.balance),
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 7.dp),
            color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}
