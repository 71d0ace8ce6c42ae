package com.valvinor.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.valvinor.core.Brand
import com.valvinor.core.EmptyBox
import com.valvinor.core.KeyValue
import com.valvinor.core.LocalStrings
import com.valvinor.core.Panel
import com.valvinor.core.SignInCard
import com.valvinor.core.fmtMoney

/** Account screen: the user's details and settings, the notifications and the phone-alerts switch. */
@Composable
fun ProfileRoute(vm: AppViewModel, nav: NavHostController) {
    val t = LocalStrings.current
    val context = LocalContext.current
    val showServer = remember { mutableStateOf(false) }
    val showLanguage = remember { mutableStateOf(false) }
    val confirmOut = remember { mutableStateOf(false) }
    val alertsOn = remember { mutableStateOf(CustomerAlerts.isOn(context)) }
    val user = vm.user
    LaunchedEffect(user) { vm.loadNotifications() }

    DetailScaffold(t["profile.title"], { nav.popBackStack() }) { pad ->
        Column(
            Modifier.padding(pad).fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            if (user == null) {
                SignInCard(t["profile.guestCardTitle"], t["profile.guestCardMsg"], Icons.Filled.Person) {
                    vm.requestSignIn("gate.account")
                }
                Panel(title = t["profile.guestTitle"]) {
                    KeyValue(t["profile.browse"], t["profile.free"])
                    KeyValue(t["profile.otpStock"], t["profile.free"])
                    KeyValue(t["profile.placeOrders"], t["profile.freeAccount"])
                    KeyValue(t["profile.walletTopup"], t["profile.freeAccount"])
                }
            } else {
                Panel(title = user.username) {
                    KeyValue(t["profile.acctId"], "#${user.id}")
                    KeyValue(t["profile.memberSince"], user.createdAt.substringBefore('T').substringBefore(' '))
                    KeyValue(t["profile.role"], user.role)
                    KeyValue(t["profile.balance"], fmtMoney(user.balance))
                }
                Panel(title = t["profile.addFunds"]) { ProfileAddFundsContent(t, nav)() }
                if (vm.viaGoogle) Panel { ProfileGoogleAccountContent(t)() }
            }

            Panel(title = t["profile.language"]) {
                Text(t["profile.languageHint"], style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant)
                TextButton(onClick = { showLanguage.value = true }) { Text(vm.language.native) }
            }
            Panel(title = t["profile.server"]) { ProfileServerButtonContent(t, vm, showServer)() }

            Panel(title = t["notif.title"]) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text(t["notif.alerts"], fontWeight = FontWeight.SemiBold)
                        Text(t["notif.alertsHint"], style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                    Switch(alertsOn.value, { on -> alertsOn.value = on; CustomerAlerts.setOn(context, on) })
                }
                if (alertsOn.value && !CustomerAlerts.canNotify(context)) {
                    Text(t["notif.alertsBlocked"], color = Brand.amberDeep, style = MaterialTheme.typography.bodySmall)
                }
                if (user != null) {
                    if (vm.notifications.isEmpty()) EmptyBox(t["notif.empty"], t["notif.emptyHint"])
                    vm.notifications.forEach { n ->
                        HorizontalDivider(Modifier.padding(vertical = 8.dp))
                        Text(n.title, fontWeight = if (n.isRead) FontWeight.Normal else FontWeight.Bold)
                        Text(n.message, style = MaterialTheme.typography.bodySmall)
                        Text(n.created, style = MaterialTheme.typography.labelSmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                }
            }

            if (user != null) {
                Spacer(Modifier.height(4.dp))
                OutlinedButton(ProfileConfirmOutAction(confirmOut), Modifier.fillMaxWidth()) {
                    ProfileSignOutRowContent(t)(this)
                }
            }
        }
    }

    if (showServer.value) ServerDialog(vm) { showServer.value = false }
    if (showLanguage.value) LanguageDialog(vm) { showLanguage.value = false }
    if (confirmOut.value) {
        AlertDialog(
            onDismissRequest = { confirmOut.value = false },
            confirmButton = {
                TextButton(onClick = { confirmOut.value = false; vm.logout { } }) { Text(t["profile.signOut"], color = Brand.red) }
            },
            dismissButton = { TextButton(onClick = { confirmOut.value = false }) { Text(t["profile.staySignedIn"]) } },
            title = { Text(t["profile.signOutQ"]) },
            text = { Text(t["profile.signOutMsg"]) },
        )
    }
}
