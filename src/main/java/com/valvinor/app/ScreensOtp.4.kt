package com.valvinor.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.valvinor.core.Brand
import com.valvinor.core.EmptyBox
import com.valvinor.core.ErrorBox
import com.valvinor.core.KeyValue
import com.valvinor.core.LoadingBox
import com.valvinor.core.LocalStrings
import com.valvinor.core.OtpCountry
import com.valvinor.core.fmtMoney
import kotlinx.coroutines.launch

// ----- OTP purchase -----------------------------------------------------------

@Composable
fun OtpCountriesScreen(vm: AppViewModel, nav: NavHostController, product: String) {
    val loading = remember { mutableStateOf(true) }
    val loadError = remember { mutableStateOf<String?>(null) }
    val countries = remember { mutableStateOf<List<OtpCountry>?>(null) }
    val selected = remember { mutableStateOf<OtpCountry?>(null) }
    val busy = remember { mutableStateOf(false) }
    val buyError = remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    val strings = LocalStrings.current

    // Fetches the countries in stock for this product; also used by the retry button.
    fun load() {
        loading.value = true
        loadError.value = null
        scope.launch {
            // Guests use the public endpoint; signed-in users use the account one. The branch is
            // chosen when the coroutine runs, not when load() is declared.
            if (vm.user == null) {
                when (val r = vm.api.publicOtpCountries(product)) {
                    is ApiResult.Ok -> countries.value = r.value
                    is ApiResult.Err -> loadError.value = r.userMessageArgs(strings)
                }
            } else {
                when (val r = vm.api.otpCountries(product)) {
                    is ApiResult.Ok -> countries.value = r.value
                    is ApiResult.Err -> loadError.value = r.userMessageArgs(strings)
                }
            }
            // Cleared after either outcome. On failure, countries keeps whatever it held before.
            loading.value = false
        }
    }

    // Keyed on product, so a different product reloads the list instead of reusing the old one.
    LaunchedEffect(product) {
        load()
    }

    val guest = vm.user == null
    // Guests have no balance, so 0.0 stands in for price checks and display.
    val balance = vm.user?.balance ?: 0.0

    DetailScaffold(title = prettyProduct(product), onBack = { nav.popBackStack() }) { inset ->
        val list = countries.value
        // Order matters: loading wins over everything, then an error. A failed retry leaves the
        // previous list in countries, so the error check must come before the list is used.
        when {
            loading.value -> Box(Modifier.padding(inset)) { LoadingBox(strings.get("otp.finding")) }
            loadError.value != null -> Box(Modifier.padding(inset)) {
                ErrorBox(loadError.value!!) {
                    load()
                }
            }
            // Covers both an empty response and a list that was never set.
            list.isNullOrEmpty() -> Box(Modifier.padding(inset)) {
                EmptyBox(strings.get("otp.noStock"), hint = strings.get("otp.noStockHint"))
            }
            else -> LazyColumn(
                modifier = Modifier.padding(inset).fillMaxSize(),
                contentPadding = PaddingValues(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                items(list) { c ->
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(16.dp),
                        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                        onClick = {
                            if (guest) nav.navigate(Screen.Login.route)
                            else {
                                // Clears any error from an earlier attempt so it is not shown
                                // against a different country.
                                buyError.value = null
                                selected.value = c
                            }
                        }
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(14.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            Text(flagOf(c.iso), fontSize = 24.sp)
                            Column(modifier = Modifier.weight(1f)) {
                                Text(
                                    c.name,
                                    fontWeight = FontWeight.SemiBold,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis
                                )
                                Text(
                                    strings.f("otp.numbers", c.count),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    fontSize = 12.sp
                                )
                            }
                            Text(
                                fmtMoney(c.price),
                                fontWeight = FontWeight.Bold,
                                color = Brand.green,
                                maxLines = 1
                            )
                        }
                    }
                }
                // Guests get a login prompt after the last country.
                if (guest) item { LoginNudge(strings, nav) }
            }
        }
    }

    val chosen = selected.value
    if (chosen != null) {
        // Equal price and balance counts as affordable. Guests never open this dialog, because
        // tapping a card sends them to login, so the 0.0 guest balance never disables the buy
        // button here.
        val canAfford = chosen.price <= balance
        // Dismissal is ignored while a purchase is in flight, so the dialog stays open to show a
        // failure in buyError.
        AlertDialog(
            onDismissRequest = { if (!busy.value) selected.value = null },
            title = { Text(flagOf(chosen.iso) + "  " + chosen.name) },
            text = {
                Column {
                    KeyValue(strings.get("otp.price"), fmtMoney(chosen.price))
                    KeyValue(strings.get("otp.inStockLabel"), strings.f("otp.numbers", chosen.count))
                    KeyValue(strings.get("order.yourBalance"), fmtMoney(balance))
                    if (!canAfford) {
                        Spacer(Modifier.height(8.dp))
                        Text(
                            strings.get("otp.notEnough"),
                            color = Brand.red,
                            style = MaterialTheme.typography.bodySmall
                        )
                        Spacer(Modifier.height(4.dp))
                        // Closes the dialog before switching tabs so it is not still showing when
                        // the user returns.
                        TextButton(
                            onClick = {
                                selected.value = null
                                nav.switchTab(Screen.Deposit.route)
                            }
                        ) { Text(strings.get("common.topUpCta")) }
                    }
                    if (buyError.value != null) {
                        Spacer(Modifier.height(8.dp))
                        Text(
                            buyError.value!!,
                            color = Brand.red,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            },
            confirmButton = {
                TextButton(
                    enabled = !busy.value && canAfford,
                    onClick = {
                        busy.value = true
                        buyError.value = null
                        scope.launch {
                            when (val r = vm.api.buyOtp(product, chosen.iso)) {
                                is ApiResult.Ok -> {
                                    // Refreshes the user so the deducted balance shows, then
                                    // closes the dialog and leaves the screen.
                                    vm.refreshMe()
                                    selected.value = null
                                    nav.popBackStack()
                                }
                                is ApiResult.Err -> buyError.value = r.userMessageArgs(strings)
                            }
                            // Reset on both outcomes; after success the dialog is already closed,
                            // so this only matters on failure.
                            busy.value = false
                        }
                    }
                ) {
                    // The spinner replaces the label while busy; the button is also disabled then,
                    // so a second tap cannot start a duplicate purchase.
                    if (busy.value) CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                    else Text(strings.get("otp.buyNumber"), color = Brand.violet, fontWeight = FontWeight.SemiBold)
                }
            },
            dismissButton = {
                TextButton(
                    onClick = { selected.value = null },
                    enabled = !busy.value
                ) { Text(strings.get("common.cancel")) }
            }
        )
    }
}
