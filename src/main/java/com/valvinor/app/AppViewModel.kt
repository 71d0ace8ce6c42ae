package com.valvinor.app

import android.app.Application
import android.content.SharedPreferences
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.valvinor.core.ApiClient
import com.valvinor.core.ApiException
import com.valvinor.core.AppLanguage
import com.valvinor.core.AppNotification
import com.valvinor.core.ServiceRef
import com.valvinor.core.SmmService
import com.valvinor.core.Strings
import com.valvinor.core.User
import com.valvinor.core.objects
import com.valvinor.core.stringsFor
import java.io.File
import java.util.Locale
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * App-wide state: the chosen language (persisted), the signed-in user, and the app-level sign-in gate.
 *
 * Holds live auth/API state in memory (booting, user, catalog) and exposes intent functions named
 * `login`, `signup`, `buyOtp`, `placeOrder`, `submitTopup`; the `ApiClient` does the actual requests.
 * State is exposed through plain getters so Compose tracks reads directly.
 */
class AppViewModel(app: Application) : AndroidViewModel(app) {
    /** Networking client; its base URL can be changed at runtime. */
    val api = ApiClient.get(app)

    private val prefs = app.getSharedPreferences("sinthia_app", android.content.Context.MODE_PRIVATE)

    /**
     * A stored choice wins. With nothing stored, or a stored code `AppLanguage.of` yields null
     * for, the device locale decides.
     */
    private var _language by mutableStateOf(
        prefs.getString(KEY_LANGUAGE, null)?.let(AppLanguage::of)
            ?: AppLanguage.detect(Locale.getDefault().toLanguageTag()),
    )
    val language: AppLanguage get() = _language

    fun setLanguage(lang: AppLanguage) {
        // An unchanged choice causes no state write and no prefs write.
        if (lang != _language) {
            _language = lang
            prefs.edit().putString(KEY_LANGUAGE, lang.code).apply()
        }
    }

    /** Signed-in user, or null. */
    var user by mutableStateOf<User?>(null)
        private set

    /** True while the initial session check runs. */
    var booting by mutableStateOf(true)
        private set

    /** Cached SMM catalog. */
    var catalog by mutableStateOf<List<SmmService>?>(null)
        private set

    // ── Sign-in gate ──────────────────────────────────────────────────────────
    var gateOpen by mutableStateOf(false)
        private set
    var gateReason by mutableStateOf<String?>(null)
        private set

    /** Check the stored session; stays signed out on failure. */
    fun bootstrap() {
        viewModelScope.launch {
            // Any failure, including having no stored session, leaves `user` null. `booting` turns
            // false last, so by then the UI already sees the final user, and a signed-in user a
            // closed gate; a guest keeps a gate that a sign-in deep link opened meanwhile.
            user = runCatching { api.me() }.getOrNull()
            loadNotifications()
            if (user != null) dismissGate()
            booting = false
        }
    }

    fun requestSignIn(reasonKey: String = "auth.signInToContinue", arg: Any? = null) {
        val s = stringsFor(language)
        // With an argument the reason is formatted from the key, otherwise it is a plain lookup.
        gateReason = if (arg != null) s.f(reasonKey, arg) else s[reasonKey]
        gateOpen = true
    }

    fun dismissGate() { gateOpen = false; gateReason = null }

    /** Drops the reason only; the gate stays as it is. */
    fun clearGateReason() { gateReason = null }

    /** Set by an alert's tap; the nav host opens the profile screen, where notifications are listed. */
    var openNotifications by mutableStateOf(false)

    /** True when this session came from the Google sign-in flow. */
    var viaGoogle by mutableStateOf(false)
        private set

    // ── Notifications ─────────────────────────────────────────────────────────
    var notifications by mutableStateOf<List<AppNotification>>(emptyList())
        private set

    /** Unread count shown on the bell. */
    var unread by mutableIntStateOf(0)
        private set

    /** Reload the signed-in user's notifications; a guest has none. */
    fun loadNotifications() {
        if (user == null) { notifications = emptyList(); unread = 0; return }
        viewModelScope.launch {
            try { val (items, count) = api.notifications(); notifications = items; unread = count }
            catch (e: Exception) { if (e is ApiException && e.httpCode == 401) forceSignOut() }
        }
    }

    // ── Auth intents ──────────────────────────────────────────────────────────
    /** Sign in with the given login and password. Reports an error message, or null on success. */
    fun login(input: String, password: String, onResult: (String?) -> Unit) {
        viewModelScope.launch {
            // The gate closes only on success. On failure it stays open with its current reason.
            try { user = api.login(input, password); dismissGate(); loadNotifications(); onResult(null) }
            catch (e: Exception) { onResult(e.message ?: "Could not sign in.") }
        }
    }

    /** Create an account. Signup does NOT auto-sign-in (user signs in after). Reports error or null. */
    fun signup(username: String, email: String, password: String, confirm: String, onResult: (String?) -> Unit) {
        viewModelScope.launch {
            try { api.signup(username, email, password, confirm); onResult(null) }
            catch (e: Exception) { onResult(e.message ?: "Could not create the account.") }
        }
    }

    fun logout(onDone: () -> Unit) {
        viewModelScope.launch {
            // A failed server logout is ignored, and local state is cleared regardless.
            runCatching { api.logout() }
            user = null; catalog = null; viaGoogle = false; loadNotifications(); dismissGate(); onDone()
        }
    }

    /** Handle the result of the Google sign-in flow: a token to exchange, or an error to show. */
    fun handleAuthDeepLink(token: String?, error: String?) {
        if (!token.isNullOrBlank()) {
            viewModelScope.launch {
                // The catalog is dropped so it reloads for the newly signed-in user.
                try { user = api.googleExchange(token); catalog = null; viaGoogle = true; dismissGate(); loadNotifications() }
                catch (e: Exception) { requestSignIn(e.message ?: "gate.googleFailed") }
            }
        } else requestSignIn(error.takeIf { it.isNullOrBlank().not() } ?: "gate.googleCancelled")
    }

    /** Switch the backend at runtime and clear the session. */
    fun changeServer(url: String) {
        // A session from the previous server does not carry over, so the user and catalog are
        // dropped.
        api.baseUrl = url; user = null; catalog = null; loadNotifications(); dismissGate()
    }

    /** Re-read the signed-in user (balance after a charge/top-up); keeps the current one on failure. */
    fun refreshUser() {
        viewModelScope.launch {
            // On failure, the current user and balance stay as they were.
            runCatching { api.me() }.getOrNull()?.let { user = it }
        }
    }

    /** Drop a rejected session and open the gate — used on any 401 mid-session (SMM/OTP/deposits). */
    fun forceSignOut() {
        // The catalog goes too, because it belongs to the rejected session.
        user = null; catalog = null; loadNotifications()
        requestSignIn("gate.expired")
    }

    /** Load (once) the SMM catalog. Reports error or null. */
    fun loadCatalog(onResult: (String?) -> Unit = {}) {
        // Only a loaded catalog is cached. After a failed load it stays null, so the next call
        // retries.
        if (catalog != null) { onResult(null); return }
        viewModelScope.launch {
            try { catalog = api.smmServices(); onResult(null) }
            catch (e: Exception) {
                // A 401 clears the session and opens the gate before the error message is
                // reported.
                if (e is ApiException && e.httpCode == 401) forceSignOut()
                onResult(e.message ?: "Could not load services.")
            }
        }
    }

    /**
     * Place an SMM order with service id, link and quantity. On success the user is refreshed so the
     * balance reflects the charge. Reports (orderId, charged) on success or an error message on failure.
     */
    fun placeOrder(serviceId: Int, link: String, quantity: Int, onResult: (String?, Pair<String, Double>?) -> Unit) {
        viewModelScope.launch {
            try {
                val r = api.placeSmmOrder(serviceId, link, quantity)
                // `refreshUser` launches its own coroutine, so `onResult` fires before the new
                // balance arrives. The same holds in `buyOtp` and `submitTopup`.
                refreshUser()
                onResult(null, r.orderId to r.charged)
            } catch (e: Exception) {
                if (e is ApiException && e.httpCode == 401) forceSignOut()
                onResult(e.message ?: "Could not place the order.", null)
            }
        }
    }

    /** Buy a virtual number for [product]; on success the wallet balance is refreshed. */
    fun buyOtp(product: String, country: String, onResult: (String?, Pair<Int, String>?) -> Unit) {
        viewModelScope.launch {
            try { val r = api.buyOtp(product, country); refreshUser(); onResult(null, r.orderId to r.phone) }
            catch (e: Exception) { if (e is ApiException && e.httpCode == 401) forceSignOut(); onResult(e.message ?: "Could not buy a number.", null) }
        }
    }

    /** Submit a wallet top-up (deposit) request. Reports the server's message, or an error message. */
    fun submitTopup(method: String, amount: Double, transactionId: String, notes: String, screenshot: File?, onResult: (String?, String?) -> Unit) {
        viewModelScope.launch {
            try { val r = api.submitTopup(method, amount, transactionId, notes, screenshot); refreshUser(); onResult(null, r.message) }
            catch (e: Exception) { if (e is ApiException && e.httpCode == 401) forceSignOut(); onResult(e.message ?: "Could not submit the top-up.", null) }
        }
    }

    /** Send a support chat message on the chat [uid]; the failure, if any, is in the result. */
    suspend fun sendChatMessage(uid: String, senderLabel: String, text: String, t: Strings): Result<Unit> =
        runCatching { api.supportSend(uid, text) }

    // ── Favourites ────────────────────────────────────────────────────────────
    private val favoritesKey = "favorite_services"

    /** Favourite services, kept in prefs as {service_id, service_name, category} entries. */
    var favorites by mutableStateOf(readFavorites())
        private set

    fun isFavorite(id: Int): Boolean = favorites.any { it.serviceId == id }

    /** Add or remove a favourite; reports the new state (true = now a favourite), or an error message. */
    fun toggleFavorite(id: Int, name: String, category: String, onResult: (Boolean?, String?) -> Unit) {
        val added = !isFavorite(id)
        favorites = if (added) favorites + ServiceRef(id, name, category, 0)
        else favorites.filter { it.serviceId != id }
        val arr = JSONArray()
        favorites.forEach {
            arr.put(JSONObject().put("service_id", it.serviceId).put("service_name", it.name).put("category", it.category))
        }
        prefs.edit().putString(favoritesKey, arr.toString()).apply()
        onResult(added, null)
    }

    private fun readFavorites(): List<ServiceRef> = runCatching {
        val arr = JSONArray(prefs.getString(favoritesKey, null) ?: "[]")
        arr.objects().map(ServiceRef::from)
    }.getOrDefault(emptyList())

    private companion object { const val KEY_LANGUAGE = "app_language" }
}
