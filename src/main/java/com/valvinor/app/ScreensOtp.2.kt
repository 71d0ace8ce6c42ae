package com.valvinor.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Smartphone
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.valvinor.core.EmptyBox
import com.valvinor.core.ErrorBox
import com.valvinor.core.HeroChip
import com.valvinor.core.HeroHeader
import com.valvinor.core.LoadingBox
import com.valvinor.core.LocalStrings
import com.valvinor.core.OtpCatalog
import com.valvinor.core.OtpProduct
import com.valvinor.core.SectionHeader
import com.valvinor.core.fmtMoney
import java.util.Locale

// ─────────────────────────────────────────────────────────────────────────────
// "OTP" tab — browse the number catalog.
// ─────────────────────────────────────────────────────────────────────────────
@Composable
fun OtpTab(vm: AppViewModel, nav: NavHostController) {
    var loading by remember { mutableStateOf(true) }
    var error by remember { mutableStateOf<String?>(null) }
    var catalog by remember { mutableStateOf<OtpCatalog?>(null) }
    // Only the query survives recreation. The catalog is reloaded.
    var query by rememberSaveable { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    val strings = LocalStrings.current
    // This runs once per entry into composition. The lambdas let the loader write back into this
    // screen's state.
    LaunchedEffect(Unit) { otpTabLoad(scope, { loading = it }, { error = it }, vm, strings, { catalog = it }) }

    val c = catalog
    // Featured items come first, so distinctBy keeps a featured entry over its catalog duplicate.
    // Deduping by product also keeps the LazyColumn keys unique, since duplicate keys there throw.
    val all = remember(c) { (c?.let { it.featured + it.products })?.distinctBy { p -> p.product } ?: emptyList() }

    Column(Modifier.fillMaxSize()) {
        // Hero header — wallet on the right, signed-in users only.
        HeroHeader(
            title = strings["otp.title"],
            subtitle = strings["otp.subtitle"],
            icon = Icons.Filled.Smartphone
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                // Product count, in the same chip style as the balance.
                if (all.isNotEmpty()) HeroChip(strings.f("otp.count", all.size), Icons.Filled.Smartphone)
                val user = vm.user
                // Signed-out users get a sign-in chip in place of the balance.
                if (user == null) HeroChip(strings["otp.signInToBuy"], Icons.Filled.Lock, onClick = { signIn(vm) })
                else HeroChip(fmtMoney(user.balance), Icons.Filled.AccountBalanceWallet, onClick = { openWallet(nav) })
            }
        }

        Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            // Order matters: loading wins over a stale error. A null or disabled catalog shows the
            // "off" message.
            when {
                loading -> LoadingBox(strings["otp.loading"])
                // Retry reruns the same load with the same setters.
                error != null -> ErrorBox(error!!) {
                    otpTabLoad(scope, { loading = it }, { error = it }, vm, strings, { catalog = it })
                }
                c != null && c.enabled -> {
                    val q = query.trim().lowercase(Locale.US)
                    // The query is trimmed and lowercased with Locale.US. The name is lowercased
                    // the same way, but product is compared as stored.
                    val filtered = all.filter { q.isEmpty() || it.name.lowercase(Locale.US).contains(q) || it.product.contains(q) }
                    Column(Modifier.fillMaxSize()) {
                        OutlinedTextField(
                            query, { query = it },
                            placeholder = { Text(strings["otp.search"]) },
                            leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
                            singleLine = true,
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 10.dp),
                            shape = RoundedCornerShape(14.dp)
                        )

                        SectionHeader(strings.f("otp.tapToPick", filtered.size))
                        if (filtered.isEmpty()) {
                            EmptyBox(strings["otp.nothing"], hint = strings["otp.tryAnother"])
                        } else {
                            // LazyColumn so huge catalogs don't compose thousands of
                            // rows at once.
                            LazyColumn(
                                Modifier.fillMaxSize(),
                                contentPadding = PaddingValues(start = 12.dp, end = 12.dp, top = 2.dp, bottom = 20.dp),
                                verticalArrangement = Arrangement.spacedBy(8.dp)
                            ) {
                                // Keying by product lets each row keep its state when filtering
                                // shifts positions. This relies on the dedupe above.
                                items(filtered, key = { it.product }) { p -> ProductRow(p, nav) }
                            }
                        }
                    }
                }
                else -> EmptyBox(strings["otp.off"], hint = strings["otp.offHint"])
            }
        }
    }
}

// Split a compound "Country + Carrier" name into the country as title, the
// carrier (without a leading "Service ") as subtitle and the country code for
// the flag chip; the subtitle is dropped when it only repeats the country name.
private fun buildOtpProductInfo(name: String, code: String, env: CountryEnv): Triple<String, String, String?> {
    val key = name.lowercase()
    // The match ignores case and requires the " + " separator. The first country in env.countries
    // order wins.
    val hit = env.countries.firstOrNull { key.startsWith(it.name.lowercase() + " + ") }
    return if (hit != null) {
        // Adding 3 skips the " + " separator. For example, "Brazil + Service Vivo" becomes
        // "Service Vivo", then the leftover "Vivo", and the subtitle ends up lowercased as "vivo".
        val carrier = name.substring(hit.name.length + 3)
        val leftover = (if (carrier.startsWith("Service ")) carrier.removePrefix("Service ") else carrier).trim()
        val sub = leftover.lowercase().takeIf { it != hit.name.lowercase() }.orEmpty()
        Triple(hit.name, sub, hit.code)
    } else {
        // When no country prefix matches, the title is the full name, the product code is the
        // subtitle, and no flag is shown.
        Triple(name, code, null)
    }
}

@Composable
private fun ProductRow(p: OtpProduct, nav: NavHostController) {
    val env = LocalCountryEnv.current
    val strings = LocalStrings.current
    // Keying on the country count recomputes the split once the country list arrives. Until then,
    // rows use the no-match fallback.
    val (title, subtitle, chip) = remember(p.id, env.countries.size) {
        buildOtpProductInfo(p.name, p.code, env)
    }
    IconRow(
        leading = {
            if (chip != null) CountryFlagCircle(chip)
            else IconCircle(Icons.Filled.Smartphone, colorByName(p.name, palette))
        },
        title = title,
        subtitle = subtitle,
        trailing = strings["otp.open"],
        onClick = { nav.navigate("otpSession/${p.id}") }
    )
}
