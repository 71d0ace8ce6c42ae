/*
 * Compose screens for an account wallet: a tab that shows the balance, the transaction ledger and
 * past top-up requests, and a route where the user picks a payment method, sees its deposit
 * address and submits a top-up. The wallet tab fetches WalletInfo through vm.api.wallet when it
 * enters composition and chooses between loading, error, empty and list views. The top-up route
 * owns its state as MutableState holders and passes them to helpers: loadTopupMethods fills the
 * method list, topupPick sets the picked method and then the address or an address error, and
 * TopupForm reads the picked method, address and error. Guests get a sign-in prompt instead of the
 * wallet body, and topupPick asks them to sign in instead of fetching an address. Any 401 from
 * these calls forces a sign-out before the error text is shown.
 */
package com.valvinor.app

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.valvinor.core.ApiException
import com.valvinor.core.AppTextField
import com.valvinor.core.Brand
import com.valvinor.core.BrandBadge
import com.valvinor.core.BrandIcons
import com.valvinor.core.EmptyBox
import com.valvinor.core.ErrorBox
import com.valvinor.core.GradientButton
import com.valvinor.core.HeroHeader
import com.valvinor.core.KeyValue
import com.valvinor.core.LoadingBox
import com.valvinor.core.LocalStrings
import com.valvinor.core.Panel
import com.valvinor.core.PaymentMethod
import com.valvinor.core.Strings
import com.valvinor.core.TopupRecord
import com.valvinor.core.Txn
import com.valvinor.core.WalletInfo
import com.valvinor.core.fmtMoney
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The smallest top-up; the method picker and the top-up form both state it. */
internal const val TOPUP_MIN = 10.0

// ─────────────────────────────────────────────────────────────────────────────
// "Wallet" tab — balance, ledger and top-up requests.
// ─────────────────────────────────────────────────────────────────────────────
@Composable
fun WalletTab(vm: AppViewModel, nav: NavHostController) {
    val t = LocalStrings.current
    Column(Modifier.fillMaxSize()) {
        HeroHeader(title = t["wallet.title"], subtitle = t["wallet.subtitle"], icon = Icons.Filled.AccountBalanceWallet)
        // With no signed-in user the balance is never requested; the perks card's action asks the
        // view model to sign in with the "gate.wallet" reason.
        if (vm.user == null) {
            GuestPerksCard(
                t["wallet.guestTitle"], t["wallet.guestMsg"], Icons.Filled.AccountBalanceWallet,
                listOf(t["wallet.perk1"], t["wallet.perk2"], t["wallet.perk3"])
            ) { vm.requestSignIn("gate.wallet") }
        } else WalletBody(vm, nav)
    }
}

@Composable
private fun WalletBody(vm: AppViewModel, nav: NavHostController) {
    val t = LocalStrings.current
    val scope = rememberCoroutineScope()
    // Starts as true so the first frame shows LoadingBox before the LaunchedEffect below has run
    // load.
    var loading by remember { mutableStateOf(true) }
    var error by remember { mutableStateOf<String?>(null) }
    var info by remember { mutableStateOf<WalletInfo?>(null) }
    val showTopups = remember { WalletShowTopupsState() }
    // A reload keeps the old info while it runs, so the list stays on screen (the loading branch
    // needs info to be null). If the reload fails, though, the error branch wins and hides the old
    // data.
    val load: () -> Unit = {
        scope.launch {
            loading = true
            error = null
            try {
                info = vm.api.wallet()
            } catch (e: Exception) {
                // A 401 forces a sign-out, and the error text is still set so this screen does not
                // stay blank in the meantime.
                if (e is ApiException && e.httpCode == 401) vm.forceSignOut()
                error = t["wallet.loadFailed"]
            }
            // Runs after both the success and the failure path, so the spinner never stays up once
            // the call returns or throws an Exception.
            loading = false
        }
    }
    // The Unit key runs this once each time WalletBody enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { load() }

    // Copied into a local val so the else branch can smart-cast it to non-null; the delegated var
    // cannot be smart-cast.
    val w = info
    // Branch order matters: loading wins only while there is no data, an error wins even over
    // stale data, and null info after a finished load means the server returned nothing.
    when {
        loading && w == null -> LoadingBox(t["wallet.loading"])
        error != null -> ErrorBox(error!!, load)
        w == null -> EmptyBox(t["wallet.noData"])
        else -> LazyColumn(
            Modifier.fillMaxSize(),
            contentPadding = PaddingValues(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            item {
                Panel {
                    Text(t["wallet.balance"], color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                    Text(fmtMoney(w.balance), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineMedium)
                    Text(
                        t.f("wallet.spent", fmtMoney(w.spent)),
                        color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall
                    )
                    Spacer(Modifier.height(10.dp))
                    Button(onClick = WalletAddFundsNavAction(nav), modifier = Modifier.fillMaxWidth()) { WalletAddFundsIconContent(t) }
                }
            }
            item {
                // Index 1 is the top-ups tab and index 0 is the ledger, matching the two Tab calls
                // in that order.
                TabRow(selectedTabIndex = if (showTopups.value) 1 else 0) {
                    Tab(
                        selected = !showTopups.value, onClick = { showTopups.value = false },
                        text = { Text(t.f("wallet.txnsTab", w.transactions.size)) }
                    )
                    Tab(
                        selected = showTopups.value, onClick = { showTopups.value = true },
                        text = { Text(t.f("wallet.topupsTab", w.topups.size)) }
                    )
                }
            }
            // Only the selected tab's rows are emitted into the same LazyColumn, below the balance
            // panel and the tab row.
            if (!showTopups.value) {
                val txns = w.transactions
                // The empty placeholder is a single item; items(0, …) right after it then adds
                // nothing.
                if (txns.isEmpty()) item { EmptyBox(t["wallet.noTxns"], hint = t["wallet.noTxnsHint"]) }
                // Uses the items(count, key, contentType) overload; the key factory casts each
                // element with `as Txn`, so this list must hold only Txn values.
                items(txns.size, TxnKeyAt({ TxnKey(it as Txn) }, txns), TxnTypeAt(TxnRecordNoContentType, txns)) {
                    TxnItemContent(txns, it)
                }
            } else {
                val topups = w.topups
                if (topups.isEmpty()) item {
                    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                        EmptyBox(t["wallet.noTopups"], hint = t["wallet.noTopupsHint"])
                        // The empty top-ups view gets its own shortcut to the top-up route,
                        // besides the button on the balance panel.
                        TextButton(onClick = WalletTopupNavAction(nav)) { WalletAddFundsTextContent(t) }
                    }
                }
                items(
                    topups.size, TopupRecordKeyAt({ TopupRecordKey(it as TopupRecord) }, topups),
                    TopupRecordTypeAt(TopupRecordNoContentType, topups)
                ) { TopupRecordItemContent(topups, it) }
            }
        }
    }
}

/** One ledger line: what it was, when, the signed amount and the balance after it. */
@Composable
fun TxnRow(txn: Txn) {
    val t = LocalStrings.current
    Panel {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                // A blank note falls back to the transaction type as the title, so the row never
                // shows an empty heading.
                Text(txn.notes.ifBlank { txn.type }, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)
                Text(
                    txn.type + " · " + txn.created,
                    color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall
                )
            }
            Spacer(Modifier.width(8.dp))
            Column(horizontalAlignment = Alignment.End) {
                // The sign is printed apart from the absolute value: -12.5 shows "-" plus
                // fmtMoney(12.5) in red, while 0 or any positive amount shows "+" in green.
                Text(
                    (if (txn.amount < 0) "-" else "+") + fmtMoney(abs(txn.amount)),
                    color = if (txn.amount < 0) Brand.red else Brand.green, fontWeight = FontWeight.Bold
                )
                // The balance-after line appears only when the record carries newBalance.
                txn.newBalance?.let {
                    Text(t.f("wallet.txnBal", fmtMoney(it)), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}

/** One top-up request with its review status. */
@Composable
fun TopupRow(rec: TopupRecord) {
    val t = LocalStrings.current
    Panel {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(rec.method, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)
                Text(t.f("wallet.txnId", rec.txnId), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                Text(rec.created, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
            Spacer(Modifier.width(8.dp))
            Column(horizontalAlignment = Alignment.End) {
                Text(fmtMoney(rec.amount), fontWeight = FontWeight.Bold)
                // The request's status string is shown through OrderStatusChip.
                OrderStatusChip(rec.status)
            }
        }
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// topup — pick a method, see its address, submit the payment's transaction ID.
// ─────────────────────────────────────────────────────────────────────────────
@Composable
fun TopupRoute(vm: AppViewModel, nav: NavHostController) {
    val t = LocalStrings.current
    val scope = rememberCoroutineScope()
    // Kept as MutableState objects, not delegated vars, so they can be passed to and written by
    // the loader and the picker helpers.
    val loading = remember { mutableStateOf(true) }
    val error = remember { mutableStateOf<String?>(null) }
    val methods = remember { mutableStateOf<List<PaymentMethod>>(emptyList()) }
    val picked = remember { mutableStateOf<PaymentMethod?>(null) }
    val address = remember { mutableStateOf("") }
    val addressError = remember { mutableStateOf<String?>(null) }
    // The Unit key loads the method list once per entry into composition. The retry path further
    // down builds a fresh action from the same holders.
    LaunchedEffect(Unit) { TopupLoadAction(scope, loading, error, vm, t, methods)() }
    // Back from a picked method returns to the method list.
    BackHandler(enabled = picked.value != null) { picked.value = null }

    val m = picked.value
    // The title names the method while one is picked. The top-bar back does the same as
    // BackHandler: it clears the pick first and pops the route only from the method list.
    DetailScaffold(
        if (m == null) t["wallet.addFunds"] else t.f("wallet.payWith", m.label),
        onBack = { if (picked.value != null) picked.value = null else nav.popBackStack() },
    ) { pad ->
        Box(Modifier.padding(pad).fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // A picked method comes before the loading and error checks, so the form shows even if
            // the method list changes state behind it.
            when {
                m != null -> TopupForm(vm, nav, m, address.value, addressError.value)
                loading.value -> LoadingBox(t["wallet.loadingMethods"])
                error.value != null -> ErrorBox(error.value!!, TopupLoadAction(scope, loading, error, vm, t, methods))
                methods.value.isEmpty() -> EmptyBox(t["wallet.noMethods"], hint = t["wallet.noMethodsHint"])
                else -> LazyColumn(
                    Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(12.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    content = TopupLazyContent(vm, methods.value, t, scope, picked, address, addressError)
                )
            }
        }
    }
}

@Composable
private fun TopupForm(vm: AppViewModel, nav: NavHostController, m: PaymentMethod, addr: String, addrError: String?) {
    val t = LocalStrings.current
    val clipboard = LocalClipboardManager.current
    // The amount, transaction ID and note use rememberSaveable and survive recreation. The error,
    // notice, sending and done flags use plain remember and reset then.
    var amount by rememberSaveable { mutableStateOf("") }
    val txnId = rememberSaveable { TopupTxnIdState() }
    var note by rememberSaveable { mutableStateOf("") }
    val formError = remember { mutableStateOf<String?>(null) }
    var notice by remember { mutableStateOf<String?>(null) }
    var sending by remember { mutableStateOf(false) }
    var done by remember { mutableStateOf<String?>(null) }
    // A text that does not parse, such as "1.2.3" or ".", counts as 0.0, which keeps amountOk
    // false.
    val value = amount.toDoubleOrNull() ?: 0.0
    // With TOPUP_MIN at 10.0, "9.99" keeps the send-exactly line hidden and submit disabled, while
    // "10" enables both.
    val amountOk = value >= TOPUP_MIN

    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Panel(title = t.f("wallet.payWith", m.label)) {
            when {
                // The error is checked before the empty address. An empty address means the fetch
                // is still running, because topupPick clears it to "" before each request and
                // turns a blank reply into an error.
                addrError != null -> Text(addrError, color = MaterialTheme.colorScheme.error)
                addr.isEmpty() -> LoadingBox(t["wallet.loadingAddress"])
                else -> {
                    if (m.accountType.isNotBlank()) KeyValue(t["wallet.accountType"], m.accountType)
                    // The exact-amount line is shown only once the typed amount reaches the
                    // minimum.
                    if (amountOk) KeyValue(t["wallet.sendExactly"], fmtMoney(value))
                    Spacer(Modifier.height(6.dp))
                    SelectionContainer { Text(addr, fontFamily = FontFamily.Monospace, fontWeight = FontWeight.SemiBold) }
                    Spacer(Modifier.height(8.dp))
                    // After the copy action, the copied notice is set and stays until TopupForm
                    // leaves composition.
                    OutlinedButton(onClick = {
                        TopupScreenCopyAction(clipboard, addr, formError)()
                        notice = t["common.copied"]
                    }) { TopupScreenCopyLabel(t) }
                    notice?.let { Text(it, color = Brand.green, style = MaterialTheme.typography.bodySmall) }
                }
            }
        }
        // Once a submit succeeds, done holds the server's message and the confirmation panel
        // replaces the input form; it is read into a local so it can be smart-cast.
        val message = done
        if (message != null) {
            Panel(title = t["wallet.submitted"]) {
                Text(message)
                Spacer(Modifier.height(6.dp))
                Text(t["wallet.creditNote"], color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                Spacer(Modifier.height(10.dp))
                Button(onClick = { nav.popBackStack() }, modifier = Modifier.fillMaxWidth()) { Text(t["common.done"]) }
            }
        } else {
            Panel {
                // Only digits and dots are kept, so "1,50" becomes "150". More than one dot can
                // still be typed, and that makes value 0.0.
                AppTextField(
                    amount, { amount = it.filter { c -> c.isDigit() || c == '.' } }, t["wallet.amount"],
                    t.f("wallet.amountMin", fmtMoney(TOPUP_MIN)), KeyboardType.Decimal
                )
                AppTextField(txnId.value, { txnId.value = it }, t["wallet.txnField"])
                AppTextField(note, { note = it }, t["wallet.noteField"])
                formError.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                Spacer(Modifier.height(8.dp))
                // The amount must reach the minimum and the transaction ID is required.
                GradientButton(
                    t["wallet.submit"],
                    onClick = {
                        sending = true
                        formError.value = null
                        vm.submitTopup(m.key, value, txnId.value.trim(), note.trim(), null) { err, msg ->
                            sending = false
                            if (err != null) formError.value = err else done = msg ?: t["wallet.submitted"]
                        }
                    },
                    modifier = Modifier.fillMaxWidth().height(48.dp),
                    enabled = amountOk && txnId.value.isNotBlank() && addr.isNotEmpty() && !sending,
                )
            }
        }
    }
}

/** A payment method: its badge, name and how it is reviewed. */
@Composable
fun MethodRow(m: PaymentMethod, onClick: () -> Unit) {
    val t = LocalStrings.current
    val key = BrandIcons.keyOf(m.label, m.key)
    Card(
        Modifier.fillMaxWidth().clickable(onClick = onClick),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            BrandBadge(key, m.label, size = 40.dp)
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(m.label, fontWeight = FontWeight.SemiBold)
                // The kind match is exact and case-sensitive: "auto", "automatic" or "instant"
                // gives the instant label, and any other value, "Auto" included, gives the manual
                // one.
                Text(
                    t[if (m.kind in setOf("auto", "automatic", "instant")) "wallet.instant" else "wallet.manual"],
                    color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall
                )
            }
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null)
        }
    }
}

/** The method picker's heading and the minimum note. */
@Composable
fun TopupScreenHeader(strings: Strings) {
    Panel(modifier = Modifier.padding(bottom = 4.dp)) {
        Text(strings["wallet.pickHow"], style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(4.dp))
        Text(
            strings.f("wallet.minNote", fmtMoney(TOPUP_MIN)),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/** How a top-up reaches the balance. */
@Composable
fun HowItWorksCard(vm: AppViewModel, topic: String, modifier: Modifier = Modifier) {
    val t = LocalStrings.current
    Panel(modifier = modifier) {
        Text(
            t[if (topic == "topup" && vm.user == null) "gate.topupAddress" else "wallet.creditNote"],
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/** Loads the payment methods into [methods]; anyone may list them. */
internal fun loadTopupMethods(
    scope: CoroutineScope,
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
    vm: AppViewModel,
    t: Strings,
    methods: MutableState<List<PaymentMethod>>,
) {
    // Both flags are set before the launch, so the UI switches to loading at once; the result
    // arrives later on the scope.
    loading.value = true
    error.value = null
    scope.launch {
        try {
            methods.value = vm.api.topupMethods()
        } catch (e: Exception) {
            // A 401 forces a sign-out and the failure text is still set; the previous method list
            // is left as it was.
            if (e is ApiException && e.httpCode == 401) vm.forceSignOut()
            error.value = t["wallet.methodsFailed"]
        }
        // Cleared after either outcome, and before it the error (if any) is already set, so
        // TopupRoute's branches move straight to the error or the list.
        loading.value = false
    }
}

/**
 * Picks a method and loads its deposit address. The address belongs to an account, so a guest is
 * asked to sign in instead.
 */
internal fun topupPick(
    vm: AppViewModel,
    scope: CoroutineScope,
    picked: MutableState<PaymentMethod?>,
    address: MutableState<String>,
    addressError: MutableState<String?>,
    t: Strings,
    m: PaymentMethod,
) {
    // The guest check comes before any state changes, so a guest stays on the method list with
    // nothing picked.
    if (vm.user == null) {
        vm.requestSignIn("gate.topup")
        return
    }
    // Setting picked first switches TopupRoute to the form. Clearing the address and error then
    // makes TopupForm show its loading state until the fetch ends.
    picked.value = m
    address.value = ""
    addressError.value = null
    scope.launch {
        try {
            val a = vm.api.topupAddress(m.key)
            // If the user backed out or picked a different method while the request was pending,
            // picked no longer equals m and the late reply is dropped.
            if (picked.value == m) {
                // A blank address is turned into an error so it cannot be read as "still loading"
                // by TopupForm.
                if (a.isBlank()) addressError.value = t["wallet.noAddress"] else address.value = a
            }
        } catch (e: Exception) {
            if (e is ApiException && e.httpCode == 401) vm.forceSignOut()
            // The exception's own message is preferred, with the stock no-address text used when
            // it has none; the same check against a stale pick applies.
            if (picked.value == m) addressError.value = e.message ?: t["wallet.noAddress"]
        }
    }
}
