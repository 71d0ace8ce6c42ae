/*
 * Hosts the app's Compose UI and sends launch and notification intents into the shared
 * AppViewModel before the first composition. It supplies the localized strings, language and
 * layout direction, and shows a loading box until the view model stops booting. AppNav starts the
 * navigation graph at the main shell and navigates whenever the view model's gate or notification
 * flags change. MainShell picks one of four tabs from an integer state and asks once for
 * permission to post notifications. Small helpers build the balance pill, the bell and their click
 * actions.
 */
package com.valvinor.app

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.valvinor.core.LoadingBox
import com.valvinor.core.LocalAppLanguage
import com.valvinor.core.LocalStrings
import com.valvinor.core.SinthiaTheme
import com.valvinor.core.fmtMoney
import com.valvinor.core.stringsFor

class MainActivity : ComponentActivity() {

    /**
     * Created by viewModels(), so the same instance is kept across configuration changes and
     * shared by every composable below, which reads and sets its flags.
     */
    private val vm: AppViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Si la app fue lanzada por el deep link del login, despacha el callback
        // con el token ANTES de bootstrap().
        handleAuthIntent(intent)
        CustomerAlerts.ensureScheduled(this)

        setContent {
            val lang = vm.language
            // The string table is rebuilt only when the language changes, not on each
            // recomposition.
            val s = remember(lang) { stringsFor(lang, APP_EXTRA) }
            // Right-to-left languages flip the layout direction for the whole tree, so rows and
            // the nav bar mirror without per-screen code.
            CompositionLocalProvider(
                LocalStrings provides s,
                LocalAppLanguage provides lang,
                LocalLayoutDirection provides if (lang.isRtl) LayoutDirection.Rtl else LayoutDirection.Ltr,
            ) {
                SinthiaTheme {
                    // Runs once each time this composition starts; a recreated activity composes
                    // again, so bootstrap can be called again on the same view model.
                    LaunchedEffect(Unit) { vm.bootstrap() }
                    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
                        // The loading box stays until booting becomes false, so AppNav and its
                        // navigation controller are not created before bootstrap finishes.
                        if (vm.booting) LoadingBox(s.get("common.connecting"))
                        else AppNav(vm)
                    }
                }
            }
        }
    }

    // Si la app ya estaba abierta, el intent llega por onNewIntent:
    // lo re-asignamos y procesamos el deep link.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later reads of the activity's intent see the newest one
        // rather than the launch intent.
        setIntent(intent)
        handleAuthIntent(intent)
    }

    // Extrae el resultado del login desde el deep link valvinor://auth?token=...
    private fun handleAuthIntent(intent: Intent?) {
        // Checked before the data test, so a notification tap with no URI still sets the flag; the
        // early return below skips only the auth handling.
        if (intent?.getBooleanExtra(CustomerAlerts.EXTRA_OPEN_NOTIFICATIONS, false) == true) vm.openNotifications = true
        val data: Uri = intent?.data ?: return
        // Any other scheme or host is ignored. Token and error are both passed on, and either is
        // null when absent from the query.
        if (data.scheme != AUTH_SCHEME || data.host != AUTH_HOST) return
        vm.handleAuthDeepLink(data.getQueryParameter("token"), data.getQueryParameter("error"))
    }

    companion object {
        private const val AUTH_SCHEME = "valvinor"
        private const val AUTH_HOST = "auth"
    }
}


/**
 * Segments in braces are placeholders; the matching navArgument entries below read them from the
 * route.
 */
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
        // The current route is compared first so that repeated true values never stack a second
        // sign-in entry, and popping happens only when sign-in is on top.
        val cur = nav.currentDestination?.route
        if (vm.gateOpen) { if (cur != R_GATE) nav.navigate(R_GATE) {} }
        else if (cur == R_GATE) nav.popBackStack()
    }
    // An alert's tap opens the profile screen, where the notifications are listed.
    LaunchedEffect(vm.openNotifications) {
        // Resetting the flag after navigating lets the effect fire again the next time an intent
        // sets it to true.
        if (vm.openNotifications) { NavigateToProfileAction(nav)(); vm.openNotifications = false }
    }

    // Because main is the start destination, sign-in is pushed on top of it, and popping the gate
    // returns to the main shell.
    NavHost(navController = nav, startDestination = R_MAIN) {
        composable(R_GATE) { AuthGateScreen(vm) }
        composable(R_MAIN) { MainShell(vm, nav) }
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
    val tab = MainShellTabState()
    val t = LocalStrings.current
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission(), MainShellPermissionCallback())
    val context = LocalContext.current
    // Phone alerts are on until turned off, so Android 13+ asks once for the permission to post.
    LaunchedEffect(Unit) {
        // API 33 is Android 13, the first version that asks for POST_NOTIFICATIONS at runtime. No
        // prompt appears if alerts are off or permission is already granted. The check runs again
        // each time MainShell re-enters composition.
        if (Build.VERSION.SDK_INT >= 33 && CustomerAlerts.isOn(context) && !CustomerAlerts.canNotify(context)) {
            permission.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { MainTitle() },
                actions = {
                    Row(Modifier.padding(end = 10.dp)) { MainShellTrailingActions(vm, t, nav) }
                },
            )
        },
        bottomBar = {
            NavigationBar { remember(tab) { MainShellNavBar(t, tab) }(this) }
        },
    ) { pad ->
        Box(Modifier.padding(pad), contentAlignment = Alignment.TopStart) {
            // Values 0 to 2 select the first three tabs; any other value, such as 3, falls through
            // to the wallet.
            when (tab.intValue) {
                0 -> ServicesTab(vm, nav)
                1 -> OtpTab(vm, nav)
                2 -> OrdersTab(vm, nav)
                else -> WalletTab(vm, nav)
            }
        }
    }
}

@Composable
internal fun RowScope.NavItem(selected: Boolean, label: String, icon: ImageVector, onClick: () -> Unit) =
    NavigationBarItem(selected = selected, onClick = onClick, icon = { Icon(icon, label) }, label = { Text(label) })

/** Balance pill; shows the sign-in label when no user is signed in. */
@Composable
internal fun AccountPill(vm: AppViewModel, onClick: () -> Unit) {
    // A null user means nobody is signed in: the pill shows the sign-in label instead of the
    // balance.
    val u = vm.user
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

/** The app's name in the main top bar. */
@Composable
fun MainTitle() {
    Text(stringResource(R.string.app_name), fontWeight = FontWeight.Bold)
}

/** Notification bell with the unread count as a badge. */
@Composable
fun BellButton(unread: Int, label: String, onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        // The badge is drawn only for positive counts and shows the full number; for example, 120
        // appears as "120".
        BadgedBox(badge = { if (unread > 0) Badge { Text(unread.toString()) } }) {
            Icon(Icons.Filled.Notifications, contentDescription = label)
        }
    }
}

/** A guest's tap opens the sign-in gate; a signed-in user's tap opens the top-up screen. */
fun accountPillOnClick(vm: AppViewModel, nav: NavHostController): () -> Unit = {
    if (vm.user == null) vm.requestSignIn("gate.balance") else OpenTopUpAction(nav)()
}

/** The notifications are listed on the profile screen. */
fun bellOnClick(nav: NavHostController): () -> Unit = NavigateToProfileAction(nav)
