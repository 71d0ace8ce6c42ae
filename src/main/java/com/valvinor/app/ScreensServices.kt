package com.valvinor.app

import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.TrendingUp
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.valvinor.core.AppTextField
import com.valvinor.core.Brand
import com.valvinor.core.BrandBadge
import com.valvinor.core.BrandIcons
import com.valvinor.core.EmptyBox
import com.valvinor.core.ErrorBox
import com.valvinor.core.GradientButton
import com.valvinor.core.HeroChip
import com.valvinor.core.HeroHeader
import com.valvinor.core.KeyValue
import com.valvinor.core.LoadingBox
import com.valvinor.core.LocalStrings
import com.valvinor.core.Panel
import com.valvinor.core.SectionHeader
import com.valvinor.core.SmmOrder
import com.valvinor.core.SmmService
import com.valvinor.core.fmtMoney
import java.util.Locale

// ─────────────────────────────────────────────────────────────────────────────
// "Services" tab — browse the SMM catalog by platform and category.
// ─────────────────────────────────────────────────────────────────────────────
@Composable
fun ServicesTab(vm: AppViewModel, nav: NavHostController) {
    val t = LocalStrings.current
    val loading = remember { mutableStateOf(vm.catalog == null) }
    val error = remember { mutableStateOf("") }
    val category = rememberSaveable { CategoryStateInit() }
    val query = rememberSaveable { QueryStateInit() }
    val platform = rememberSaveable { PlatformStateInit() }
    var myOrders by remember { mutableStateOf<List<SmmOrder>>(emptyList()) }
    // The catalog is dropped on sign-out, so it is reloaded whenever the user changes.
    LaunchedEffect(vm.user?.id) { servicesTabLoad(vm, error, loading) }
    // Order counts for the popular row come from the signed-in user's own orders.
    LaunchedEffect(vm.user?.id) {
        myOrders = if (vm.user == null) emptyList() else runCatching { vm.api.smmOrders() }.getOrDefault(emptyList())
    }

    val all = vm.catalog ?: emptyList()
    val platformOf = remember(all) { all.associate { it.service to BrandIcons.keyOf(it.category, it.name) } }
    val platforms = remember(all) { BrandIcons.ORDER.filter { k -> platformOf.containsValue(k) } }
    val byPlatform = all.filter { platform.value.isEmpty() || platformOf[it.service] == platform.value }
    val counts = byPlatform.groupingBy { it.category }.eachCount()
    val q = query.value.trim().lowercase(Locale.US)
    // The search matches the name, the category or the numeric ID.
    val shown = byPlatform.filter {
        (category.value == "All" || it.category == category.value) && (q.isEmpty() ||
            it.name.lowercase(Locale.US).contains(q) || it.category.lowercase(Locale.US).contains(q) ||
            it.service.toString().contains(q))
    }
    val favServices = vm.favorites.mapNotNull { f -> all.firstOrNull { it.service == f.serviceId } }
    val popularServices = myOrders.groupingBy { it.serviceId }.eachCount().entries
        .sortedByDescending { it.value }
        .mapNotNull { e -> all.firstOrNull { it.service == e.key }?.let { s -> s to e.value } }
        .take(6)

    Column(Modifier.fillMaxSize()) {
        HeroHeader(
            title = t["services.title"],
            subtitle = t["services.subtitle"],
            icon = Icons.Filled.TrendingUp
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                if (all.isNotEmpty()) HeroChip(t.f("services.count", all.size), Icons.Filled.TrendingUp)
                val user = vm.user
                if (user == null) HeroChip(t["services.signInToOrder"], Icons.Filled.Lock, onClick = RequestSignInAction(vm))
                else HeroChip(fmtMoney(user.balance), Icons.Filled.AccountBalanceWallet, onClick = OpenTopUpAction(nav))
            }
        }

        Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            when {
                loading.value -> LoadingBox(t["services.loading"])
                error.value.isNotEmpty() && all.isEmpty() -> ErrorBox(error.value) {
                    error.value = ""
                    loading.value = true
                    vm.loadCatalog { msg -> if (msg != null) ServicesTabNestedErrorHandler(error, loading)(msg) else loading.value = false }
                }
                all.isEmpty() -> EmptyBox(t["services.empty"], hint = t["services.emptyHint"])
                else -> Column(Modifier.fillMaxSize()) {
                    OutlinedTextField(
                        query.value, { query.value = it },
                        placeholder = { Text(t["services.search"]) },
                        leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 10.dp),
                        shape = RoundedCornerShape(14.dp)
                    )
                    LazyColumn(
                        Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(start = 12.dp, end = 12.dp, top = 2.dp, bottom = 20.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        if (platforms.size > 1) item {
                            PlatformStrip(platforms, platform.value) { k ->
                                platform.value = if (platform.value == k) "" else k
                                category.value = "All"
                            }
                        }
                        item {
                            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                item {
                                    FilterChip(
                                        selected = category.value == "All",
                                        onClick = { category.value = "All" },
                                        label = { Text(t.f("services.allCount", byPlatform.size)) }
                                    )
                                }
                                items(counts.keys.toList()) { c ->
                                    FilterChip(
                                        selected = category.value == c,
                                        onClick = { category.value = c },
                                        label = { Text("$c (${counts[c]})") }
                                    )
                                }
                            }
                        }
                        // Quick rows show on the unfiltered list only.
                        if (q.isEmpty() && category.value == "All" && platform.value.isEmpty()) {
                            if (favServices.isNotEmpty()) item { FavoriteServicesItem(t, favServices, nav)(this) }
                            if (popularServices.isNotEmpty()) item { PopularServicesItem(t, popularServices, nav)(this) }
                        }
                        item {
                            SectionHeader(
                                (if (category.value == "All") t["services.all"] else category.value) +
                                    " · " + t.f("services.count", shown.size)
                            )
                        }
                        if (shown.isEmpty()) item { EmptyBox(t["services.empty"]) }
                        items(shown.size, key = { ServiceNameKey(shown[it]) }, contentType = { null }) { index ->
                            ServiceItemContent(shown, nav)(this, index)
                        }
                    }
                }
            }
        }
    }
}

/** Loads the cached catalog; a failure lands in [error] through [ServicesTabErrorHandler]. */
private fun servicesTabLoad(vm: AppViewModel, error: MutableState<String>, loading: MutableState<Boolean>) {
    error.value = ""
    loading.value = vm.catalog == null
    vm.loadCatalog { msg -> if (msg != null) ServicesTabErrorHandler(error, loading)(msg) else loading.value = false }
}

/** One badge per platform found in the catalog; a tap filters by it, a second tap clears it. */
@Composable
private fun PlatformStrip(platforms: List<String>, selected: String, onPick: (String) -> Unit) {
    LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        items(platforms, key = { it }) { k ->
            Box(
                Modifier.clickable { onPick(k) }
                    .alpha(if (selected.isEmpty() || selected == k) 1f else .45f)
                    .padding(vertical = 2.dp)
            ) { BrandBadge(k, BrandIcons.label(k), size = 34.dp) }
        }
    }
}

/** A catalog row: brand badge, name, rate and range, then the order hint. */
@Composable
fun ServiceRow(service: SmmService, onClick: () -> Unit) {
    val t = LocalStrings.current
    val key = BrandIcons.keyOf(service.category, service.name)
    Card(
        Modifier.fillMaxWidth().clickable(onClick = onClick),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            BrandBadge(key, if (key.isEmpty()) service.category else BrandIcons.label(key), size = 40.dp)
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                ServiceNameAndRate(service, t)
                Spacer(Modifier.height(4.dp))
                Text(
                    "#${service.service} · ${service.category}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                    maxLines = 1, overflow = TextOverflow.Ellipsis
                )
            }
            Spacer(Modifier.width(8.dp))
            Text(
                t["services.order"], color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelLarge
            )
        }
    }
}

@Composable
fun RefillBadge() {
    Surface(shape = RoundedCornerShape(50), color = Brand.green.copy(alpha = .14f)) {
        Text(
            LocalStrings.current["services.refill"],
            Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
            color = Brand.green, fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/** A titled horizontal row of service cards; the count, when present, is the number of orders. */
@Composable
fun QuickRow(
    title: String,
    icon: ImageVector,
    accent: Color,
    items: List<Pair<SmmService, Int?>>,
    onOpen: (SmmService) -> Unit,
) {
    val t = LocalStrings.current
    Column(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Row(Modifier.padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, null, Modifier.size(18.dp), tint = accent)
            Spacer(Modifier.width(6.dp))
            Text(title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
        }
        Spacer(Modifier.height(6.dp))
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(items, key = { it.first.service }) { (s, n) ->
                val key = BrandIcons.keyOf(s.category, s.name)
                Card(
                    Modifier.width(180.dp).clickable { onOpen(s) },
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
                ) {
                    Column(Modifier.padding(12.dp)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            BrandBadge(key, if (key.isEmpty()) s.category else BrandIcons.label(key), size = 28.dp)
                            Spacer(Modifier.width(8.dp))
                            Text(t.rate(s.rate), style = MaterialTheme.typography.labelMedium, maxLines = 1)
                        }
                        Spacer(Modifier.height(6.dp))
                        Text(
                            s.name, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium,
                            maxLines = 2, overflow = TextOverflow.Ellipsis
                        )
                        if (n != null) Text(t.f("quick.orders", n.toString()), color = accent, style = MaterialTheme.typography.labelSmall)
                    }
                }
            }
        }
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// service/{serviceId} — order one service.
// ─────────────────────────────────────────────────────────────────────────────
@Composable
fun ServiceRoute(vm: AppViewModel, nav: NavHostController) {
    val t = LocalStrings.current
    val serviceId = remember { nav.currentBackStackEntry?.arguments?.getString("serviceId")?.toIntOrNull() ?: -1 }
    val loading = remember { mutableStateOf(vm.catalog == null) }
    val error = remember { mutableStateOf("") }
    val favMsg = remember { mutableStateOf("") }
    LaunchedEffect(Unit) { servicesTabLoad(vm, error, loading) }
    val service = vm.catalog?.firstOrNull { it.service == serviceId }

    DetailScaffold(t["order.title"], onBack = { nav.popBackStack() }) { pad ->
        Box(Modifier.padding(pad).fillMaxSize(), contentAlignment = Alignment.TopStart) {
            when {
                service != null -> ServiceOrderForm(vm, nav, service, favMsg)
                loading.value -> LoadingBox(t["order.loadingService"])
                error.value.isNotEmpty() -> ErrorBox(error.value) { servicesTabLoad(vm, error, loading) }
                else -> EmptyBox(t["services.empty"], hint = t["services.emptyHint"])
            }
        }
    }
}

@Composable
private fun ServiceOrderForm(vm: AppViewModel, nav: NavHostController, service: SmmService, favMsg: MutableState<String>) {
    val t = LocalStrings.current
    val link = rememberSaveable { mutableStateOf("") }
    val qty = rememberSaveable { mutableStateOf("") }
    var placing by remember { mutableStateOf(false) }
    var placed by remember { mutableStateOf<Pair<String, Double>?>(null) }
    var failure by remember { mutableStateOf<String?>(null) }
    val user = vm.user
    val q = qty.value.toLongOrNull()
    // Same as the backend: rate per 1000, rounded to cents.
    val total = if (q == null) 0.0 else Math.round(service.rate * q / 1000.0 * 100) / 100.0
    val qtyOk = q != null && q >= service.min && q <= service.max
    val enough = user != null && user.balance >= total
    val key = BrandIcons.keyOf(service.category, service.name)

    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        Row(
            Modifier.fillMaxWidth().background(Brand.gradient(BrandIcons.color(key) ?: Brand.blue)).padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            BrandBadge(key, if (key.isEmpty()) service.category else BrandIcons.label(key), size = 44.dp)
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(service.category, color = Color.White, fontWeight = FontWeight.SemiBold, maxLines = 2)
                Text("#${service.service}", color = Color.White.copy(alpha = .8f), style = MaterialTheme.typography.bodySmall)
            }
            IconButton(onClick = ToggleFavoriteAction(vm, service.service, service, t, favMsg)) {
                FavoriteStarIcon(vm.isFavorite(service.service), t)
            }
        }
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            if (favMsg.value.isNotEmpty()) Text(favMsg.value, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodySmall)
            Panel { ServiceNameAndRate(service, t) }
            Panel {
                AppTextField(link.value, LinkChangeHandler(link), t["order.link"], t["order.linkHint"], KeyboardType.Uri)
                AppTextField(
                    qty.value, QuantityDigitsFilter(qty), t["order.quantity"],
                    t.f("order.quantityHint", service.min, service.max), KeyboardType.Number
                )
                if (qty.value.isNotEmpty() && !qtyOk) {
                    Text(
                        t.f("order.quantityHint", service.min, service.max),
                        color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            Panel {
                KeyValue(t["order.total"], fmtMoney(total))
                if (user != null) {
                    KeyValue(t["order.yourBalance"], fmtMoney(user.balance))
                    if (!enough) {
                        Text(t["order.notEnough"], color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                        TextButton(onClick = OpenTopUpAction(nav)) { AddFundsLabel(t) }
                    }
                }
            }
            placed?.let { (orderId, charged) ->
                Panel {
                    Text("${t["order.placed"]} #$orderId", color = Brand.green, fontWeight = FontWeight.Bold)
                    Text(t.f("order.charged", fmtMoney(charged)), style = MaterialTheme.typography.bodySmall)
                }
            }
            failure?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            if (user == null) {
                Text(
                    t["order.signInToPlaceMsg"],
                    color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall
                )
            }
            // Guests go through the sign-in gate; a signed-in user needs a valid quantity and enough balance.
            GradientButton(
                t["order.place"],
                onClick = if (user == null) SignInGateAction(vm) else ({
                    placing = true
                    failure = null
                    placed = null
                    vm.placeOrder(service.service, link.value.trim(), (q ?: 0L).toInt()) { err, r ->
                        placing = false
                        failure = err
                        placed = r
                    }
                }),
                modifier = Modifier.fillMaxWidth().height(48.dp),
                enabled = user == null || (qtyOk && enough && !placing),
            )
        }
    }
}
