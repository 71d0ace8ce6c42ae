/*
 * Provides the Compose screens for buying a one-time-password phone number: a catalog tab, a
 * per-product country list with a purchase dialog, and an order screen that shows the SMS code.
 * The catalog tab and the country screen hand `MutableState` holders to loader functions, which
 * launch a coroutine, reset the state and write the result or error back. The state then picks
 * among loading, error, empty and list views. A successful purchase replaces the country screen
 * with the route "otporder/{id}". The order screen then polls `otpCheck` while the status is in
 * `OPEN_STATES` and no code has arrived. `OPEN_STATES` also decides when the finish and cancel
 * buttons are enabled and when `statusBadge` adds its dot.
 */
package com.valvinor.app

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Smartphone
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.valvinor.core.Brand
import com.valvinor.core.ApiException
import com.valvinor.core.EmptyBox
import com.valvinor.core.ErrorBox
import com.valvinor.core.HeroChip
import com.valvinor.core.HeroHeader
import com.valvinor.core.KeyValue
import com.valvinor.core.LoadingBox
import com.valvinor.core.LocalStrings
import com.valvinor.core.OtpCatalog
import com.valvinor.core.OtpCountry
import com.valvinor.core.OtpProduct
import com.valvinor.core.Panel
import com.valvinor.core.SectionHeader
import com.valvinor.core.SignInPrompt
import com.valvinor.core.Strings
import com.valvinor.core.fmtMoney
import java.util.Locale
import kotlin.text.isBlank
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Brand accent palette. */
private val OTP_COLORS = listOf(
    Brand.indigo, Brand.blue, Brand.green,
    Color(0xFF7C3AED), Color(0xFF0EA5E9), Brand.amber,
)

/** OTP states that are still "live". */
internal val OPEN_STATES = setOf("pending", "received", "active", "in_progress")

/** ISO-2 country code → flag emoji. */
private fun flagOf(iso: String): String {
    // Trimming and upper-casing first makes " us" and "US" give the same flag. Anything that is
    // not exactly two ASCII letters, such as "USA", "" or "1A", gets the globe instead.
    val up = iso.trim().uppercase(Locale.US)
    if (up.length != 2 || up.any { it !in 'A'..'Z' }) return "🌐"
    val sb = StringBuilder()
    // Each letter maps to its Unicode regional indicator symbol, counted from the one for 'A'. For
    // example, "US" gives 0x1F1E6+20 and 0x1F1E6+18, which renderers draw as one flag.
    // `appendCodePoint` is needed because these code points lie above the 16-bit `Char` range and
    // each takes a surrogate pair.
    for (c in up) sb.appendCodePoint(0x1F1E6 + (c - 'A'))
    return sb.toString()
}

/** "telegram_business" → "Telegram business". */
internal fun prettyProduct(product: String): String {
    // Only the first character is upper-cased. Underscores become spaces and the remaining casing
    // is kept, so "in_progress" becomes "In progress". `statusBadge` and the countries screen
    // title reuse this function.
    val s = product.replace('_', ' ')
    return s.replaceFirstChar { it.uppercase(Locale.US) }
}

/** Stable accent color for a key. */
private fun otpAccent(key: String): Color {
    // A blank key skips hashing and gets the first palette color directly.
    if (key.isBlank()) return Brand.indigo
    // Computes a polynomial string hash with seed 11 and multiplier 31. Masking with 0x7fffffff
    // after every step keeps h non-negative, so the modulo below is always a valid index. Example:
    // "a" gives 11*31+97 = 438, and 438 % 6 = 0, which picks `Brand.indigo`. The same key always
    // gets the same color.
    var h = 11
    for (ch in key) h = (h * 31 + ch.code) and 0x7fffffff
    return OTP_COLORS[h % OTP_COLORS.size]
}

// ─────────────────────────────────────────────────────────────────────────────
// "OTP" tab — browse the number catalog.
// ─────────────────────────────────────────────────────────────────────────────
@Composable
fun OtpTab(vm: AppViewModel, nav: NavHostController) {
    // The holders are kept as `MutableState` objects, not only as delegated vars, so that
    // `loadOtpTab` can write loading, error and catalog back from its coroutine.
    val loadingState = remember { mutableStateOf(true) }
    var loading by loadingState
    val errorState = remember { mutableStateOf<String?>(null) }
    var error by errorState
    val catalogState = remember { mutableStateOf<OtpCatalog?>(null) }
    var catalog by catalogState
    // Only the search query goes through `rememberSaveable`, so it survives configuration changes.
    // The catalog state starts over as loading whenever the screen is composed again.
    var query by rememberSaveable { OtpTabQueryInit() }
    val scope = rememberCoroutineScope()
    val strings = LocalStrings.current
    // This runs once per entry into composition. The state holders let the loader write back into this
    // screen's state.
    LaunchedEffect(Unit) { scope.loadOtpTab(loadingState, errorState, vm, strings, catalogState) }

    val c = catalog
    // Featured products come first, then the rest. `distinctBy` keeps the first entry per product
    // key, so a product in both lists shows once, in its featured position. This is recomputed
    // only when the catalog object changes; a null catalog gives an empty list.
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
                // A guest gets a chip that starts sign-in. A signed-in user sees their balance,
                // and tapping it opens the top-up screen.
                val user = vm.user
                if (user == null) HeroChip(strings["otp.signInToBuy"], Icons.Filled.Lock, onClick = GuestSignInAction(vm))
                else HeroChip(fmtMoney(user.balance), Icons.Filled.AccountBalanceWallet, onClick = OpenTopUpAction(nav))
            }
        }

        Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            when {
                loading -> LoadingBox(strings["otp.loading"])
                // The retry passes the same loader and the same state holders as the initial
                // `LaunchedEffect`, so a retry resets and refills the same screen state.
                error != null -> ErrorBox(error!!) {
                    scope.loadOtpTab(loadingState, errorState, vm, strings, catalogState)
                }
                // A catalog that loaded but has `enabled` false falls through to the "off" empty
                // state rather than the list.
                c != null && c.enabled -> {
                    // The name is compared case-insensitively. The product key is compared as
                    // stored against the lower-cased query. For example, " Tele " becomes "tele"
                    // and matches the name "Telegram". An empty query keeps every product.
                    val q = query.trim().lowercase(Locale.US)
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

                        // This count reflects the filtered list, while the hero chip shows the
                        // unfiltered total.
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
                                // Each row is built from `filtered` and its index. The list was
                                // already de-duplicated by product key when `all` was built, and
                                // keys and content types are derived from the same filtered list.
                                items(filtered.size, key = IndexedItemKey(ProductKeyMapper(), filtered), contentType = IndexedContentType(NullContentType, filtered)) { OtpProductItemContent(filtered, it, nav) }
                            }
                        }
                    }
                }
                else -> EmptyBox(strings["otp.off"], hint = strings["otp.offHint"])
            }
        }
    }
}

/**
 * Renders one catalog card with a brand badge or letter avatar, the name, a stock line and a price
 * block. The whole rounded card is the click target.
 */
@Composable
internal fun OtpProductRow(product: OtpProduct, onClick: () -> Unit) {
    val strings = LocalStrings.current
    // The accent comes from the product key, so a product's fallback avatar keeps the same color
    // on every recomposition.
    val accent = otpAccent(product.product)
    // The product's Font Awesome icon string first, then a name-based fallback.
    val iconKey = remember(product.product, product.icon) {
        // An empty key from the icon lookup means no match, which triggers the name-based lookup.
        // It is remembered per product and icon, so lookups rerun only when those change.
        com.valvinor.core.BrandIcons.keyOfFaIcon(product.icon)
            .ifEmpty { com.valvinor.core.BrandIcons.keyOf(product.name, product.product) }
    }
    val hasBrand = iconKey.isNotEmpty()
    androidx.compose.material3.Surface(
        shape = RoundedCornerShape(18.dp),
        tonalElevation = 1.dp, shadowElevation = 1.dp,
        color = MaterialTheme.colorScheme.surface,
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(18.dp)).clickable(onClick = onClick),
    ) {
        Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            if (hasBrand) {
                com.valvinor.core.BrandBadge(iconKey, product.name, 44.dp, com.valvinor.core.BrandIcons.hexColor(product.color))
            } else {
                // No recognised brand icon — show an initial-letter avatar instead.
                Box(
                    Modifier.size(44.dp).clip(RoundedCornerShape(14.dp)).background(accent.copy(0.14f)),
                    contentAlignment = Alignment.Center,
                ) { Text(product.name.take(1).uppercase(Locale.US), color = accent, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium) }
            }
            Spacer(Modifier.width(12.dp))
            // Name column takes the remaining width; the price block is sized to its own content.
            Column(Modifier.weight(1f)) {
                Text(product.name, fontWeight = FontWeight.Medium, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodyLarge)
                Spacer(Modifier.height(3.dp))
                Text(
                    if (product.qty > 0) strings.f("otp.inStock", product.qty) else strings.get("otp.checkStock"),
                    style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            Spacer(Modifier.width(10.dp))
            Column(horizontalAlignment = Alignment.End) {
                // A positive price is shown with a "from" label. Zero or less shows a prompt to
                // pick a country instead.
                if (product.price > 0) {
                    Text(fmtMoney(product.price), style = MaterialTheme.typography.labelLarge, fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.primary)
                    Text(strings.get("otp.from"), style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                } else {
                    Text(strings.get("otp.pickCountry"), style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.primary)
                }
            }
        }
    }
}

// ----- OTP purchase -----------------------------------------------------------

@Composable
fun OtpCountriesScreen(vm: AppViewModel, nav: NavHostController, product: String) {
    // There are two groups of state. `loading`, `loadError` and `countries` drive the list.
    // `selected`, `busy` and `buyError` drive the purchase dialog.
    val loading = remember { mutableStateOf(true) }
    val loadError = remember { mutableStateOf<String?>(null) }
    val countries = remember { mutableStateOf<List<OtpCountry>?>(null) }
    val selected = remember { mutableStateOf<OtpCountry?>(null) }
    val busy = remember { mutableStateOf(false) }
    val buyError = remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    val strings = LocalStrings.current

    // Fetches the countries in stock for this product; also used by the retry button.
    val load = OtpCountriesLoadAction(scope, loading, loadError, countries, vm, product, strings)

    // This effect is keyed on product, so opening a different product refetches. `load()` resets
    // its own state before requesting.
    LaunchedEffect(product) {
        load()
    }

    val guest = vm.user == null
    // A guest's balance counts as 0.0, so `canAfford` is false for any positive price.
    val balance = vm.user?.balance ?: 0.0

    DetailScaffold(title = prettyProduct(product), onBack = { nav.popBackStack() }) { inset ->
        val list = countries.value
        // Order matters: loading wins over everything, then an error. A failed load leaves
        // countries null, so the error check must come before the empty-list check.
        when {
            loading.value -> Box(Modifier.padding(inset)) { LoadingBox(strings.get("otp.finding")) }
            loadError.value != null -> Box(Modifier.padding(inset)) {
                ErrorBox(loadError.value!!) {
                    load()
                }
            }
            list.isNullOrEmpty() -> Box(Modifier.padding(inset)) {
                EmptyBox(strings.get("otp.noStock"), hint = strings.get("otp.noStockHint"))
            }
            else -> LazyColumn(
                modifier = Modifier.padding(inset).fillMaxSize(),
                contentPadding = PaddingValues(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The items receive the `selected` and `buyError` holders. Setting `selected` from
                // a row is what makes the dialog below appear.
                OtpCountriesLazyListContent(list, guest, strings, vm, balance, product, buyError, selected).invoke(this)
            }
        }
    }

    // The dialog is composed outside `DetailScaffold` whenever a country is selected, and it
    // overlays the whole screen.
    val chosen = selected.value
    if (chosen != null) {
        // The comparison is inclusive: with a balance of 5.0 and a price of 5.0 the purchase is
        // allowed.
        val canAfford = chosen.price <= balance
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
                        // Closes the dialog before opening the top-up screen so it is not still
                        // showing when the user returns.
                        TextButton(
                            onClick = {
                                selected.value = null
                                OpenTopUpAction(nav)()
                            }
                        ) { Text(strings.get("order.addFunds")) }
                    }
                    // A failed attempt's error stays visible until the next confirm clears it.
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
                        vm.buyOtp(product, chosen.country) { err, r ->
                            when {
                                // On success the countries screen is popped before navigating, so
                                // going back from the order screen skips the country list.
                                // `r.first` becomes the order id in the route.
                                r != null -> {
                                    selected.value = null
                                    nav.popBackStack()
                                    nav.navigate("otporder/${r.first}")
                                }
                                else -> buyError.value = err
                            }
                            // `busy` is cleared in both the success and error branches, once the
                            // callback has run.
                            busy.value = false
                        }
                    }
                ) {
                    // A small spinner replaces the button label while the purchase runs.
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

/**
 * These thin accessors read and write the given holder's value. `setLoading` is the one
 * `loadOtpCountries` uses for its loading flag.
 */
private fun setLoading(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun readCountries(state: MutableState<List<OtpCountry>?>): List<OtpCountry>? = state.value
private fun readSelected(state: MutableState<OtpCountry?>): OtpCountry? = state.value

internal fun readLoadingState(state: MutableState<Boolean>): Boolean = state.value
internal fun setLoadingState(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun readErrorState(state: MutableState<String?>): String? = state.value

/**
 * Does the loading work behind `OtpCountriesLoadAction` for the initial load and for retries. It
 * runs in the caller's scope, so the request ends with the screen's composition scope.
 */
internal fun loadOtpCountries(
    scope: CoroutineScope,
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
    countries: MutableState<List<OtpCountry>?>,
    model: AppViewModel,
    product: String,
    strings: Strings,
) {
    // State is reset right away, before the request is started
    setLoading(loading, true)
    // Clearing error and countries right away means a retry from the error view switches straight
    // to loading, and no stale list shows.
    setError(error, null)
    setCountries(countries, null)
    scope.launch {
        try {
            // Any exception becomes its message, and a null message falls back to the localized
            // text. A successful call stores the returned list, which may be empty.
            setCountries(countries, model.api.otpCountries(product))
        } catch (e: Exception) {
            setError(error, e.message ?: strings["otp.numbersFailed"])
        } finally {
            // `finally` clears loading on every outcome. The screen's `when` then chooses error,
            // empty or list.
            setLoading(loading, false)
        }
    }
}

/**
 * Renders one country card with a flag (or the globe fallback), the name, the stock count and the
 * price; the whole card is clickable.
 */
@Composable
internal fun CountryRow(country: OtpCountry, onClick: () -> Unit) {
    val strings = LocalStrings.current
    Surface(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colorScheme.surface,
        tonalElevation = 1.dp,
        shadowElevation = 1.dp,
    ) {
        Row(modifier = Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(flagOf(country.iso), style = MaterialTheme.typography.headlineSmall)
            Spacer(Modifier.width(12.dp))
            // Giving this column weight 1f lets long names ellipsize while the price keeps its
            // natural width.
            Column(Modifier.weight(1f)) {
                Text(
                    country.name,
                    style = MaterialTheme.typography.bodyLarge,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(strings.f("otp.inStock", country.count), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            Spacer(Modifier.width(8.dp))
            Text(fmtMoney(country.price), style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold)
        }
    }
}

/**
 * Order detail + SMS code. This single screen renders status, phone, code and
 * order actions, and auto-polls while the order is open (up to 120 polls, 5 s apart).
 */
@Composable
fun OtpOrderScreen(vm: AppViewModel, nav: NavHostController, orderId: Int) {
    // The order fields start as "pending" and blanks. The first refresh overwrites them before
    // anything but the spinner shows.
    val status = remember { mutableStateOf("pending") }
    val phone = remember { mutableStateOf("") }
    val code = remember { mutableStateOf("") }
    val text = remember { mutableStateOf("") }
    val loading = remember { mutableStateOf(true) }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    val polls = remember { mutableIntStateOf(0) }
    val notice = remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    val clipboard = LocalClipboardManager.current
    val s = LocalStrings.current

    // A guest sees a sign-in prompt, and the function returns before `refresh` and the polling
    // effect are declared, so no order requests run.
    if (vm.user == null) {
        DetailScaffold(s.f("otp.orderTitle", orderId), { nav.popBackStack() }) { pad ->
            Box(Modifier.padding(pad)) {
                SignInPrompt(
                    s.get("otp.openTitle"),
                    s.get("otp.openMsg"),
                    onSignIn = { vm.requestSignIn("gate.otpTrack") },
                )
            }
        }
        return
    }

    // Returns true only when the response holds an "order" object. On success, phone, code and
    // text are overwritten with `optString` values, which are "" when a key is absent. A null or
    // blank status keeps the previous one.
    suspend fun refresh(): Boolean {
        return try {
            val resp = vm.api.otpCheck(orderId)
            val res = resp.optJSONObject("order")
            if (res != null) {
                // Example: a JSON null or "" status keeps "pending", while "received" replaces it.
                status.value = (if (res.isNull("status")) "" else res.optString("status")).ifBlank { status.value }
                phone.value = res.optString("phone")
                code.value = res.optString("sms_code")
                text.value = res.optString("sms_text")
                error.value = null
                true
            } else {
                // A response without an order shows the server's "error" text, or the localized
                // fallback if that is blank.
                error.value = resp.optString("error").ifBlank { s.get("otp.checkFailed") }
                false
            }
        } catch (e: Exception) {
            // An HTTP 401 forces a sign-out before the error message is recorded.
            if (e is ApiException && e.httpCode == 401) vm.forceSignOut()
            error.value = e.message ?: s.get("otp.checkFailed")
            false
        } finally {
            // `finally` clears loading on every outcome, so the first result of any kind ends the
            // full-screen spinner.
            loading.value = false
        }
    }

    // This is the toolbar refresh. It clears any notice and shows no "checking" message.
    fun refreshOrder() {
        busy.value = true
        notice.value = null
        scope.launch {
            refresh()
            busy.value = false
        }
    }

    // Shows "checking" during the request. Afterwards, the notice becomes "waiting for SMS" if the
    // code is still blank, or is cleared once a code is present.
    fun checkOrder() {
        busy.value = true
        notice.value = s.get("otp.checking")
        scope.launch {
            refresh()
            notice.value = if (code.value.isBlank()) s.get("otp.waitingSms") else null
            busy.value = false
        }
    }

    // The server's message is preferred. When it is blank, the fallback depends on the reply: a
    // "cancelled" status gets the cancelled text and any other status gets the failure text.
    fun cancelOrder() {
        busy.value = true
        notice.value = null
        scope.launch {
            try {
                val resp = vm.api.otpCancel(orderId)
                val body = resp.optString("message")
                notice.value = if (resp.optString("status") == "cancelled") {
                    body.ifBlank { s.get("otp.orderCancelled") }
                } else {
                    body.ifBlank { s.get("otp.actionFailed") }
                }
                // The status changes only if the reply carried one.
                status.value = resp.optString("status").ifBlank { status.value }
                // The user is reloaded after any cancel reply, but not when `otpCancel` throws.
                vm.refreshUser()
            } catch (e: Exception) {
                if (e is ApiException && e.httpCode == 401) vm.forceSignOut()
                notice.value = e.message ?: s.get("otp.actionFailed")
            }
            // The order is re-read after both success and failure, so the status and code shown
            // match the server. `busy` clears only afterwards.
            refresh()
            busy.value = false
        }
    }

    // Retrying from the full-screen error shows the spinner again, and `refresh`'s `finally`
    // clears it. This does not restart the polling loop.
    fun retryOrder() {
        loading.value = true
        error.value = null
        scope.launch {
            refresh()
        }
    }

    // Does one check, then repeats every 5 s while the last check succeeded, the status is open,
    // no code has arrived and fewer than 120 polls have run. The worst case is 120 waits × 5 s =
    // 10 minutes and 121 checks. The loop stops at the first failed check and is cancelled when
    // the screen leaves composition.
    LaunchedEffect(orderId) {
        var ok = refresh()
        while (ok && status.value in OPEN_STATES && code.value.isBlank() && polls.intValue < 120) {
            delay(5_000)
            // The counter is bumped before the check, so the loop condition sees the number of
            // waits already done.
            polls.intValue++
            ok = refresh()
        }
    }

    DetailScaffold(
        s.f("otp.orderTitle", orderId),
        onBack = { nav.popBackStack() },
        actions = {
            TextButton(onClick = { refreshOrder() }, enabled = !busy.value) {
                Text(s.get("common.refresh"))
            }
        },
    ) { inner ->
        Column(
            Modifier
                .padding(inner)
                .fillMaxSize()
                .padding(16.dp)
        ) {
            when {
                loading.value -> LoadingBox(s.get("otp.checking"))
                // The full-screen error is used only while no phone is known. Once the order has
                // loaded, errors show inline below the panels and the order stays visible.
                error.value != null && phone.value.isBlank() -> ErrorBox(error.value!!) { retryOrder() }
                else -> {
                    Panel {
                        KV(s.get("otp.status"), statusBadge(status.value, s))
                        // Copies the phone number, and the action sets the "number copied" notice
                        // through the shared `notice` holder.
                        KVText(phone.value, copyOtpCodeAction(clipboard, s, phone, notice, "otp.numberCopied"), s.get("otp.copyNumber"))
                    }
                    Spacer(Modifier.height(14.dp))
                    Panel(title = s.get("otp.smsCode")) {
                        // The code section gets the code, status, SMS text and notice holders, so
                        // its copy action and display follow each refresh.
                        OtpOrderCodeSection(code, s, status, clipboard, notice, text)
                    }
                    if (error.value != null) {
                        Spacer(Modifier.height(12.dp))
                        Text(error.value!!, color = Brand.red, style = MaterialTheme.typography.bodyMedium)
                    }
                    if (notice.value != null) {
                        Spacer(Modifier.height(8.dp))
                        Text(notice.value!!, color = Brand.green, style = MaterialTheme.typography.bodySmall)
                    }
                    Spacer(Modifier.height(18.dp))
                    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        OutlinedButton(
                            onClick = OtpFinishAction(s, vm, orderId, status, phone, code, text, error, loading, scope, busy, notice),
                            enabled = !busy.value && status.value in OPEN_STATES,
                            modifier = Modifier.weight(1f),
                        ) { OtpGotCodeContent(s) }
                        OutlinedButton(
                            onClick = { cancelOrder() },
                            enabled = !busy.value && status.value in OPEN_STATES,
                            modifier = Modifier.weight(1f),
                            content = OtpCancelRefundLabel(s),
                        )
                    }
                    Spacer(Modifier.height(10.dp))
                    Text(
                        s.get("otp.cancelExplain"),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Start,
                    )
                    Spacer(Modifier.height(8.dp))
                    // Leaves the order screen the same way as the top-bar back action.
                    Button(onClick = { nav.popBackStack() }, modifier = Modifier.fillMaxWidth().height(48.dp), content = OtpBackToOrdersLabel(s))
                }
            }
        }
    }
}

/**
 * Reads the "product" argument from the current back-stack entry once. A missing argument becomes
 * "" and is passed on as is.
 */
@Composable
fun OtpRoute(vm: AppViewModel, nav: NavHostController) {
    val product = remember { nav.currentBackStackEntry?.arguments?.getString("product").orEmpty() }
    OtpCountriesScreen(vm, nav, product)
}

@Composable
fun OrderRoute(vm: AppViewModel, nav: NavHostController) {
    // A missing or non-numeric id becomes 0; for example "abc" gives 0. It is parsed once and
    // remembered.
    val orderId = remember { nav.currentBackStackEntry?.arguments?.getString("orderId")?.toIntOrNull() ?: 0 }
    OtpOrderScreen(vm, nav, orderId)
}

/**
 * Thin alias that forwards to `KeyValue`.
 */
@Composable
internal fun KV(label: String, value: String) = KeyValue(label, value)

/** A value and a small action (copy) for it; the action shows only when there is a value. */
@Composable
internal fun KVText(value: String, onAction: () -> Unit, actionLabel: String) {
    Row(Modifier.fillMaxWidth().padding(vertical = 3.dp), verticalAlignment = Alignment.CenterVertically) {
        // A blank value shows a dash, and the copy button is hidden so an empty value cannot be
        // copied.
        Text(value.ifBlank { "—" }, Modifier.weight(1f), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyLarge)
        if (value.isNotBlank()) TextButton(onClick = onAction) { Text(actionLabel) }
    }
}

/** "in_progress" → "● In progress" while the order is open; a blank status reads as still checking. */
internal fun statusBadge(status: String, t: Strings): String {
    // The blank check comes first. Otherwise open states get a dot prefix: "received" gives "●
    // Received", while "cancelled" gives "Cancelled".
    if (status.isBlank()) return t.get("otp.checking")
    return (if (status in OPEN_STATES) "● " else "") + prettyProduct(status)
}

/**
 * Button content scoped to `RowScope` that shows only the localized "copy code" label.
 */
@Composable
internal fun RowScope.otpButtonContent(t: Strings) {
    Text(t.get("otp.copyCode"))
}
