/*
 * Singleton client that sends every backend call through one OkHttp client and converts the
 * replies into JSON or typed results. Endpoint methods call json(), or raw() then parse(). raw()
 * builds and runs the request on the IO dispatcher, and parse() either returns the JSON body or
 * throws ApiException. One SharedPreferences file holds the base URL, the cookies through the jar,
 * and the support chat uid. Changing the base URL or logging out clears the cookies, so any later
 * call goes out without the earlier session.
 */
package com.valvinor.core

import android.content.Context
import android.content.SharedPreferences
import java.io.File
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Thin HTTP client for the /api/v1 backend.
 *
 * Auth is session/cookie based. Cookies are kept in SharedPreferences via [PrefsCookieJar].
 */
class ApiClient private constructor(context: Context) {

    companion object {
        const val DEFAULT_BASE_URL = "https://panel.example"
        private const val KEY_BASE_URL = "base_url"
        private const val KEY_CHAT_UID = "support_chat_uid"
        private const val UA = "PanelApp/1.0 (Android)"
        private val FORM: MediaType = "application/x-www-form-urlencoded; charset=utf-8".toMediaType()

        @Volatile private var instance: ApiClient? = null
        /**
         * Only the first call's context is used; contexts passed later are ignored because the
         * instance is already set.
         */
        fun get(context: Context): ApiClient =
            instance ?: synchronized(this) {
                instance ?: ApiClient(context).also { instance = it }
            }
    }

    /**
     * Built from the application context, so the client does not keep a reference to the caller's
     * context.
     */
    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("sinthia_app", Context.MODE_PRIVATE)
    /**
     * The HTTP client and the logout methods share this one jar, so clearing it drops the cookies
     * that every later request would otherwise send.
     */
    private val jar = PrefsCookieJar(prefs)

    /**
     * Internal rather than private, so code in the same module can reuse the same cookie jar and
     * timeouts.
     */
    internal val http: OkHttpClient = OkHttpClient.Builder()
        .cookieJar(jar)
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .followRedirects(true)
        .retryOnConnectionFailure(true)
        .build()

    /** Site root, stored in preferences; changing it clears the cookies. */
    var baseUrl: String
        get() = (prefs.getString(KEY_BASE_URL, DEFAULT_BASE_URL) ?: DEFAULT_BASE_URL).trimEnd('/')
        set(value) {
            // Trim first, then strip slashes, so "  x//  " becomes "x"; the getter trims trailing
            // slashes too, so paths that start with "/" never produce "//".
            val clean = value.trim().trimEnd('/')
            // A blank value stores the default instead of an empty string.
            prefs.edit().putString(KEY_BASE_URL, clean.ifBlank { DEFAULT_BASE_URL }).apply()
            // Cookies from the previous site are dropped, so the user must sign in again against
            // the new base URL.
            jar.clear()
        }

    fun getSiteUrl(): String = baseUrl

    // ---------------------------------------------------------------- plumbing

    private suspend fun raw(
        method: String,
        path: String,
        form: Map<String, String>? = null,
        multipart: MultipartBody? = null,
    ): Raw = withContext(Dispatchers.IO) {
        // Every request asks for JSON and sends the fixed user agent; the URL is the current base
        // URL followed by the path, taken unchanged.
        val builder = Request.Builder()
            .url(baseUrl + path)
            .header("Accept", "application/json")
            .header("User-Agent", UA)

        // Order matters here: multipart wins over form, and only a bodiless GET uses get().
        when {
            multipart != null -> builder.method(method, multipart)
            form != null -> builder.method(method, encode(form).toRequestBody(FORM))
            // Any other bodiless method gets an empty form body, because OkHttp rejects POST and
            // similar methods that have no request body.
            method == "GET" -> builder.get()
            else -> builder.method(method, ByteArray(0).toRequestBody(FORM))
        }

        // use() closes the response even if reading the body fails; a missing body becomes "".
        try {
            http.newCall(builder.build()).execute().use { resp ->
                Raw(resp.code, resp.body?.string().orEmpty())
            }
        } catch (e: Exception) {
            // Any failure while running the call or reading its body, not only I/O, becomes code
            // 0. Callers can therefore tell a network failure from an HTTP status.
            throw ApiException("Network error. Check your connection.", 0)
        }
    }

    private fun encode(form: Map<String, String>): String =
        form.entries.joinToString("&") {
            // Keys and values are both percent-encoded, so {"a b": "c&d"} becomes "a+b=c%26d".
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
        }

    /**
     * Decides between success and ApiException using both the status code and the body.
     */
    private fun parse(r: Raw): JSONObject {
        val json = try {
            JSONObject(r.body)
        } catch (e: Exception) {
            // A non-JSON body counts as success only for a 2xx status, for example an empty 204.
            // Otherwise a 500 with an HTML page throws "Server error (500).".
            if (r.code in 200..299) return JSONObject()
            throw ApiException("Server error (${r.code}).", r.code)
        }
        // A 401 is checked before "success", so it always throws with code 401; me() and adminMe()
        // rely on this.
        if (r.code == 401) {
            throw ApiException(json.optString("error").ifBlank { "Please sign in again." }, 401)
        }
        // When "success" is absent it defaults to whether the status is 2xx. Even with
        // success:true, a status of 400 or more still fails, and a 200 with success:false fails
        // too.
        if (json.optBoolean("success", r.code in 200..299) && r.code < 400) {
            return json
        }
        // Error text is chosen from "error", then "message", then a generic text with the status,
        // so a bare 404 gives "Request failed (404)".
        val msg = json.optString("error").ifBlank { json.optString("message") }
        throw ApiException(msg.ifBlank { "Request failed (${r.code})" }, r.code)
    }

    /**
     * Shorthand for the form-only calls; multipart uploads use raw() and parse() directly.
     */
    private suspend fun json(method: String, path: String, form: Map<String, String>? = null): JSONObject =
        parse(raw(method, path, form = form))

    // ====================================================================== AUTH

    suspend fun config(): JSONObject = json("GET", "/api/v1/config")

    /**
     * "input" is sent as given, so the server decides whether it is a username or an email.
     */
    suspend fun login(input: String, password: String): User {
        val j = json("POST", "/api/v1/auth/login", mapOf("input" to input, "password" to password))
        // A success reply without a "user" object makes org.json throw JSONException rather than
        // ApiException.
        return User.from(j.getJSONObject("user"))
    }

    suspend fun signup(username: String, email: String, password: String, confirm: String): String {
        val j = json(
            "POST", "/api/v1/auth/signup",
            mapOf(
                "username" to username,
                "email" to email,
                "password" to password,
                "confirm_password" to confirm,
            ),
        )
        // The fallback text is used only when the reply has no "message" key.
        return j.optString("message", "Account created. Please sign in.")
    }

    suspend fun logout() {
        // Server errors are swallowed so the local cookies are always cleared, even when offline.
        runCatching { json("POST", "/api/v1/auth/logout") }
        jar.clear()
    }

    /** Start URL for Google sign-in; the resulting token goes to [googleExchange]. */
    fun getGoogleSignInUrl(): String = baseUrl + "/api/v1/auth/google/start"

    /**
     * Exchanges the token from the browser sign-in for a session; the cookies set by this reply
     * are stored in the jar.
     */
    suspend fun googleExchange(token: String): User {
        val j = json("POST", "/api/v1/auth/google/exchange", mapOf("token" to token))
        return User.from(j.getJSONObject("user"))
    }

    /** Returns the signed-in user, or null if not authenticated. */
    suspend fun me(): User? {
        // Only a 401 means "not signed in"; network errors (code 0) and other statuses still
        // propagate.
        val j = try {
            json("GET", "/api/v1/me")
        } catch (e: ApiException) {
            if (e.httpCode == 401) return null else throw e
        }
        // A 2xx reply can also report no session through "authenticated": false.
        if (!j.optBoolean("authenticated")) return null
        return User.from(j.getJSONObject("user"))
    }

    // ====================================================================== SMM

    suspend fun smmServices(): List<SmmService> {
        // A reply without a "services" array gives an empty list rather than an error.
        val arr = json("GET", "/api/v1/smm/services").optJSONArray("services") ?: return emptyList()
        return arr.objects().map(SmmService::from)
    }

    suspend fun smmOrders(page: Int = 1): List<SmmOrder> {
        // The page number goes straight into the query string; the server decides the page size.
        val arr = json("GET", "/api/v1/smm/orders?page=$page").optJSONArray("orders") ?: return emptyList()
        return arr.objects().map(SmmOrder::from)
    }

    /** Places a boosting order. Throws [ApiException] on failure. */
    suspend fun placeSmmOrder(serviceId: Int, link: String, quantity: Int): OrderResult {
        val j = json(
            "POST", "/api/v1/smm/orders",
            mapOf("service_id" to serviceId.toString(), "link" to link, "quantity" to quantity.toString()),
        )
        // opt(...).toString() accepts a numeric or string id alike, and a missing id becomes "".
        return OrderResult(
            orderId = j.opt("order_id")?.toString().orEmpty(),
            charged = j.dbl("charged"),
            message = j.optString("message", "Order placed successfully!"),
        )
    }

    suspend fun cancelSmmOrder(orderId: Int): String {
        // The id is put into the path, and the reply text replaces the default message only when
        // present.
        val j = json("POST", "/api/v1/smm/orders/$orderId/cancel")
        return j.optString("message", "Order cancelled and refunded.")
    }

    // ====================================================================== OTP

    suspend fun otpCatalog(): OtpCatalog {
        val j = json("GET", "/api/v1/otp/products")
        // A missing "enabled" flag counts as disabled, and missing lists become empty.
        return OtpCatalog(
            enabled = j.optBoolean("enabled", false),
            markup = j.dbl("markup"),
            products = j.optJSONArray("products")?.objects()?.map(OtpProduct::from) ?: emptyList(),
            featured = j.optJSONArray("featured")?.objects()?.map(OtpProduct::from) ?: emptyList(),
        )
    }

    suspend fun otpCountries(product: String): List<OtpCountry> {
        // The product string is inserted into the path without encoding.
        val arr = json("GET", "/api/v1/otp/products/$product/countries")
            .optJSONArray("countries") ?: return emptyList()
        return arr.objects().map(OtpCountry::from)
    }

    suspend fun buyOtp(product: String, country: String): OtpBuyResult {
        val j = json("POST", "/api/v1/otp/orders", mapOf("product" to product, "country" to country))
        // Unlike the SMM order, orderId here is read as an Int because the check, cancel and
        // finish calls below take an Int id.
        return OtpBuyResult(
            orderId = j.int("order_id"),
            phone = j.opt("phone")?.toString().orEmpty(),
            charged = j.dbl("charged"),
            expires = j.opt("expires")?.toString().orEmpty(),
            message = j.optString("message", "Number reserved. Waiting for the SMS…"),
        )
    }

    suspend fun otpOrders(page: Int = 1): List<OtpOrder> {
        val arr = json("GET", "/api/v1/otp/orders?page=$page").optJSONArray("orders") ?: return emptyList()
        return arr.objects().map(OtpOrder::from)
    }

    /**
     * Returns the raw reply so the caller reads whatever status fields the server sends; repeated
     * calls re-query the same order.
     */
    suspend fun otpCheck(orderId: Int): JSONObject = json("POST", "/api/v1/otp/orders/$orderId/check")

    /**
     * Same raw-JSON contract as otpCheck.
     */
    suspend fun otpCancel(orderId: Int): JSONObject = json("POST", "/api/v1/otp/orders/$orderId/cancel")

    /**
     * Same raw-JSON contract as otpCheck.
     */
    suspend fun otpFinish(orderId: Int): JSONObject = json("POST", "/api/v1/otp/orders/$orderId/finish")

    // ===================================================================== WALLET

    suspend fun wallet(): WalletInfo {
        val j = json("GET", "/api/v1/wallet")
        // Missing transaction or top-up arrays become empty lists instead of failing the whole
        // wallet load.
        return WalletInfo(
            balance = j.dbl("balance"),
            spent = j.dbl("spent"),
            transactions = j.optJSONArray("transactions")?.objects()?.map(Txn::from) ?: emptyList(),
            topups = j.optJSONArray("topups")?.objects()?.map(TopupRecord::from) ?: emptyList(),
        )
    }

    suspend fun topupMethods(): List<PaymentMethod> {
        val arr = json("GET", "/api/v1/topup/methods").optJSONArray("methods") ?: return emptyList()
        return arr.objects().map {
            // "manual" is passed as the default kind for methods that do not send one.
            PaymentMethod(
                key = it.str("key"),
                label = it.str("label"),
                kind = it.str("kind", "manual"),
                accountType = it.str("account_type"),
            )
        }
    }

    /**
     * org.json's optString returns "" when "address" is missing, so callers should treat "" as no
     * address.
     */
    suspend fun topupAddress(method: String): String =
        json("GET", "/api/v1/topup/address/$method").optString("address")

    /**
     * Submits a top-up. If [screenshot] is provided and exists, uploads as multipart/form-data;
     * otherwise posts a plain form.
     */
    suspend fun submitTopup(
        method: String,
        amount: Double,
        transactionId: String,
        notes: String = "",
        screenshot: File? = null,
    ): SubmitResult {
        // linkedMapOf keeps insertion order, so the multipart parts and the form pairs go out in
        // this order. amount uses Double.toString, so 50 is sent as "50.0".
        val fields = linkedMapOf(
            "payment_method" to method,
            "amount" to amount.toString(),
            "payment_type" to "manual",
            "transaction_id" to transactionId,
            "notes" to notes,
        )
        // A screenshot path that does not exist silently falls back to the plain form, without the
        // file.
        val resp = if (screenshot != null && screenshot.exists()) {
            val mp = MultipartBody.Builder().setType(MultipartBody.FORM)
            fields.forEach { (k, v) -> mp.addFormDataPart(k, v) }
            // The file is streamed from disk with a generic image type; its name becomes the
            // part's filename.
            mp.addFormDataPart(
                "screenshot", screenshot.name,
                screenshot.asRequestBody("image/*".toMediaType()),
            )
            // raw() picks the multipart branch because multipart is non-null, and ignores form.
            raw("POST", "/api/v1/topup/request", multipart = mp.build())
        } else {
            raw("POST", "/api/v1/topup/request", form = fields)
        }
        // Same success rules as every other call; the default status is "pending" when the reply
        // has none.
        val j = parse(resp)
        return SubmitResult(
            message = j.optString("message", "Top-up request submitted."),
            status = j.optString("status", "pending"),
        )
    }

    suspend fun topupRequests(): List<TopupRecord> {
        val arr = json("GET", "/api/v1/topup/requests").optJSONArray("requests") ?: return emptyList()
        return arr.objects().map(TopupRecord::from)
    }

    // ============================================================== NOTIFICATIONS

    /** The signed-in user's notifications, newest first, with the unread count. */
    suspend fun notifications(): Pair<List<AppNotification>, Int> {
        val j = json("GET", "/api/v1/notifications")
        val list = j.optJSONArray("notifications")?.objects()?.map(AppNotification::from) ?: emptyList()
        // The count of unread items in the list is passed as the fallback for "unread": with 3
        // items of which 1 is read, the fallback is 2.
        return list to j.int("unread", list.count { !it.isRead })
    }

    // ==================================================================== SUPPORT

    /** The live chat this device started, kept so a reopened chat resumes it. */
    var supportChatUid: String?
        get() = prefs.getString(KEY_CHAT_UID, null)
        /**
         * The setter is private, so only supportStart() records a chat here.
         */
        private set(value) { prefs.edit().putString(KEY_CHAT_UID, value).apply() }

    suspend fun supportStart(name: String, email: String, message: String): SupportStart {
        val j = json("POST", "/api/v1/support/start", mapOf("name" to name, "email" to email, "message" to message))
        // The uid is saved before returning, so a reopened screen can resume the chat by reading
        // supportChatUid.
        val started = SupportStart(j.str("chat_uid"), j.bool("agent_assigned"), j.str("ticket_ref"))
        supportChatUid = started.chatUid
        return started
    }

    suspend fun supportSend(uid: String, message: String) {
        // Result body is ignored; failure surfaces only as ApiException.
        json("POST", "/api/v1/support/$uid/send", mapOf("message" to message))
    }

    /** Messages after [sinceId]; lastId stays at [sinceId] when nothing is new. */
    suspend fun supportMessages(uid: String, sinceId: Int): SupportPoll {
        // Polling contract: pass the previous lastId back as sinceId, so each call asks only for
        // newer messages.
        val j = json("GET", "/api/v1/support/$uid/messages?since=$sinceId")
        return SupportPoll(
            status = j.str("status", "active"),
            messages = j.optJSONArray("messages")?.objects()?.map(ChatMsg::from) ?: emptyList(),
            lastId = j.int("last_id", sinceId),
            agentAssigned = j.bool("agent_assigned"),
        )
    }

    // ======================================================================= ADMIN

    suspend fun adminLogin(username: String, password: String): User {
        val j = json(
            "POST", "/api/v1/admin/login",
            mapOf("username" to username, "password" to password),
        )
        // Admin replies carry the account under "admin" rather than "user", but it is parsed with
        // the same User mapper.
        return User.from(j.getJSONObject("admin"))
    }

    suspend fun adminLogout() {
        // Like logout(), this clears every cookie in the jar, including any user session on the
        // same site.
        runCatching { json("POST", "/api/v1/admin/logout") }
        jar.clear()
    }

    /** Returns the admin object, or null if there is no admin session. */
    suspend fun adminMe(): User? {
        // Same 401-to-null rule as me().
        val j = try {
            json("GET", "/api/v1/admin/me")
        } catch (e: ApiException) {
            if (e.httpCode == 401) return null else throw e
        }
        if (!j.optBoolean("authenticated")) return null
        return User.from(j.getJSONObject("admin"))
    }

    suspend fun adminStats(): AdminStats {
        val j = json("GET", "/api/v1/admin/stats")
        // Each group may be missing; a missing group makes its numbers 0 instead of failing the
        // whole call.
        val users = j.optJSONObject("users")
        val topups = j.optJSONObject("topups")
        val revenue = j.optJSONObject("revenue")
        return AdminStats(
            usersTotal = users?.int("total") ?: 0,
            usersNew7d = users?.int("new_7d") ?: 0,
            smm = funnel(j.optJSONObject("smm")),
            otp = funnel(j.optJSONObject("otp")),
            topupsPending = topups?.int("pending") ?: 0,
            topupsPendingAmount = topups?.dbl("pending_amount") ?: 0.0,
            credited7d = topups?.dbl("credited_7d") ?: 0.0,
            revenueToday = revenue?.dbl("today") ?: 0.0,
            revenueWeek = revenue?.dbl("week") ?: 0.0,
        )
    }

    private fun funnel(o: JSONObject?): AdminFunnel {
        // A missing funnel yields all zeros.
        if (o == null) return AdminFunnel(0, 0, 0, 0, 0.0, 0.0)
        // isNull is true both for a missing key and for JSON null, so "live" and "delivered" are
        // used as the alternate field names in either case.
        return AdminFunnel(
            total = o.int("total"),
            active = o.int(if (o.isNull("active")) "live" else "active"),
            completed = o.int(if (o.isNull("completed")) "delivered" else "completed"),
            refunded = o.int("refunded"),
            revenue = o.dbl("revenue"),
            cost = o.dbl("cost"),
        )
    }

    suspend fun adminTopups(status: String = "pending", page: Int = 1): Pair<List<AdminTopupRequest>, Int> {
        val j = json("GET", "/api/v1/admin/topups?status=$status&page=$page")
        val list = j.optJSONArray("requests")?.objects()?.map(AdminTopupRequest::from) ?: emptyList()
        // Returns one page of requests plus the server's total count, for paging.
        return list to j.int("total")
    }

    suspend fun adminSetTopupStatus(id: Int, status: String, notes: String = ""): String {
        val j = json(
            "POST", "/api/v1/admin/topups/$id/status",
            mapOf("status" to status, "notes" to notes),
        )
        // "notes" is always sent, empty when not given.
        return j.optString("message", "Saved.")
    }

    suspend fun adminUsers(q: String = "", page: Int = 1): Pair<List<User>, Int> {
        // Only the search text is URL-encoded; "a b" goes out as "a+b", and a blank query leaves
        // out q.
        val path = if (q.isBlank()) "/api/v1/admin/users?page=$page"
        else "/api/v1/admin/users?page=" + page + "&q=" + URLEncoder.encode(q, "UTF-8")
        val j = json("GET", path)
        val list = j.optJSONArray("users")?.objects()?.map(User::from) ?: emptyList()
        return list to j.int("total")
    }

    suspend fun adminOrders(kind: String = "", status: String = "", page: Int = 1): Pair<List<AdminOrder>, Int> {
        // "type" is always present, even when empty, and status is added only when non-blank. kind
        // "", status "" and page 2 give "/api/v1/admin/orders?type=&page=2".
        val path = buildString {
            append("/api/v1/admin/orders?type=").append(kind)
            append("&page=").append(page)
            if (status.isNotBlank()) append("&status=").append(status)
        }
        val j = json("GET", path)
        // The requested kind is passed to each order's mapper along with its JSON.
        val list = j.optJSONArray("orders")?.objects()?.map { AdminOrder.from(it, kind) } ?: emptyList()
        return list to j.int("total")
    }
}
