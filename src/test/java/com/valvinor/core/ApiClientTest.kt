/*
 * Runs ApiClient against a fresh in-process StubServer for each test, resetting the client
 * singleton so every test starts with no session and a base URL pointing at that stub. User and
 * admin flows run as suspend calls inside runBlocking, and their results are checked against both
 * the API's replies and the stub's own state. Within a test the order matters: user actions run
 * under a user login, then logout, and only then the admin login. Other tests cover PrefsCookieJar
 * on a SharedPreferences file and feed hand-written JSON to the model parsers to pin their
 * fallback values.
 */
package com.valvinor.core

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.valvinor.stub.StubServer
import java.io.File
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The AndroidJUnit4 runner lets ApplicationProvider supply the application Context used for the
 * client and the cookie preferences.
 */
@RunWith(AndroidJUnit4::class)
class ApiClientTest {
    private lateinit var stub: StubServer
    private lateinit var api: ApiClient

    @Before fun setUp() {
        // Port 0 is passed to start, and the real address is read back later through stub.url().
        stub = StubServer.start(0)
        // Clearing the private static "instance" field makes the next ApiClient.get build a new
        // client, so no cookies or base URL carry over from an earlier test; it must run before
        // get.
        ApiClient::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        api = ApiClient.get(ApplicationProvider.getApplicationContext<Context>())
        api.baseUrl = stub.url()
    }

    @After fun tearDown() = stub.stop()

    /**
     * The stub starts with a demo balance of 25. The SMM order (service 101, 2.50 per 1000, 1000
     * units) costs 2.5, and the OTP purchase costs 1.2.
     */
    @Test fun adminSeesStatsApprovesTopupsAndSearches() = runBlocking {
        api.login("demo", "demo123")
        api.placeSmmOrder(101, "https://instagram.com/x", 1000)
        api.buyOtp("whatsapp", "usa")
        api.submitTopup("bkash", 15.0, "TX-1")
        api.logout()
        // The stub dates the SMM order two days back: it counts for the week, not for today.
        val smmOrder = (StubServer::class.java.getDeclaredField("smmOrders").apply { isAccessible = true }.get(stub) as List<*>).single()!!
        smmOrder.javaClass.getDeclaredField("created").apply { isAccessible = true }.set(smmOrder, Instant.now().minus(Duration.ofDays(2)))

        api.adminLogin("admin", "admin123")
        assertEquals("admin", api.adminMe()?.username)
        val stats = api.adminStats()
        assertEquals(1, stats.smm.total)
        assertEquals(1, stats.smm.active)
        assertEquals(2.5, stats.smm.revenue, 1e-9)
        assertEquals(1, stats.otp.total)
        assertEquals(1, stats.topupsPending)
        assertEquals(15.0, stats.topupsPendingAmount, 1e-9)
        // Today counts only the OTP sale (1.2), while the backdated SMM order still falls in the
        // week: 2.5 + 1.2 = 3.7. The pending top-up adds to neither figure.
        assertEquals(1.2, stats.revenueToday, 1e-9)
        assertEquals(3.7, stats.revenueWeek, 1e-9)
        assertEquals(1, stats.usersTotal)

        val (pending, total) = api.adminTopups()
        assertEquals(1, total)
        assertEquals("TX-1", pending[0].txnId)
        api.adminSetTopupStatus(pending[0].id, "approved")
        // Approval credits the top-up to the demo account: 25 − 2.5 − 1.2 + 15 = 36.3.
        assertEquals(22.5 - 1.2 + 15.0, stub.balance("demo"), 1e-9)

        // The upper-case query "DEM" still finds "demo", so the user search ignores case.
        val (found, count) = api.adminUsers("DEM")
        assertEquals(1, count)
        assertEquals("demo", found.single().username)
        val (smm, _) = api.adminOrders("smm")
        assertEquals("Instagram Followers [Real]", smm.single().title)
        assertEquals(1000, smm.single().remains)
        assertEquals("whatsapp", api.adminOrders("otp").first.single().title)

        api.adminLogout()
        assertNull(api.adminMe())
    }

    @Test fun baseUrlWithTrailingSlashStillReachesTheServer() = runBlocking {
        // The setter drops the trailing slash, so the getter returns the bare stub URL. The stub
        // is seeded with 8 services.
        api.baseUrl = stub.url() + "/"
        assertEquals(stub.url(), api.baseUrl)
        assertEquals(8, api.smmServices().size)
    }

    @Test fun errorsCarryTheServerMessageAndCode() = runBlocking {
        // A failed login raises ApiException carrying the server's wording. With no session,
        // wallet then fails with 401, and me() returns null instead of throwing.
        val e = runCatching { api.login("demo", "wrong") }.exceptionOrNull() as ApiException
        assertEquals("Invalid username or password.", e.message)
        val expired = runCatching { api.wallet() }.exceptionOrNull() as ApiException
        assertEquals(401, expired.httpCode)
        assertNull(api.me())
    }

    @Test fun expiredCookiesAreNeitherSentNorKept() {
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("jar", 0)
        val jar = PrefsCookieJar(prefs)
        val url = stub.url().toHttpUrl()
        // The second cookie's Expires date is in the past, so it is neither returned nor written.
        // The stored key takes the form ck_<host>_<name>.
        jar.saveFromResponse(url, listOf("live=1", "gone=1; Expires=Wed, 01 Jan 2020 00:00:00 GMT").map { Cookie.parse(url, it)!! })
        assertEquals(listOf("live"), jar.loadForRequest(url).map { it.name })
        assertEquals(setOf("ck_127.0.0.1_live"), prefs.all.keys)
    }

    @Test fun screenshotTopupGoesAsMultipart() = runBlocking {
        api.login("demo", "demo123")
        val shot = File.createTempFile("shot", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Passing a File makes the top-up go as multipart. The admin's view then shows a non-blank
        // screenshot URL.
        assertEquals("pending", api.submitTopup("nagad", 5.0, "TX-9", "note", shot).status)
        api.logout()
        api.adminLogin("admin", "admin123")
        assertTrue(api.adminTopups().first.single().screenshotUrl.isNotBlank())
    }

    @Test fun supportChatStartsSendsAndPolls() = runBlocking {
        val started = api.supportStart("App user", "", "Hello")
        // The started chat's uid is kept on the client. Polling with a lastId returns only newer
        // messages, and an empty poll leaves lastId unchanged.
        assertEquals(started.chatUid, api.supportChatUid)
        val first = api.supportMessages(started.chatUid, 0)
        assertEquals(listOf("Hello"), first.messages.map { it.text })
        assertTrue(first.messages.single().isMine)
        api.supportSend(started.chatUid, "Second")
        val next = api.supportMessages(started.chatUid, first.lastId)
        assertEquals(listOf("Second"), next.messages.map { it.text })
        assertTrue(next.lastId > first.lastId)
        val none = api.supportMessages(started.chatUid, next.lastId)
        assertTrue(none.messages.isEmpty())
        assertEquals(next.lastId, none.lastId)
    }

    @Test fun fetchBytesReadsRelativeAndRejectsMissing() = runBlocking {
        // A path with no leading slash resolves against baseUrl, and a missing path yields null
        // rather than an error.
        assertTrue(api.fetchBytesBody("api/v1/config")!!.isNotEmpty())
        assertNull(api.fetchBytesBody("/nothing/here"))
    }

    @Test fun modelParsersApplyTheirFallbacks() {
        // Fallbacks worked through: the string "7" parses to 7 and "1" parses to refill true. A
        // missing category becomes "", and the quantity bounds default to 1 and 1,000,000.
        val svc = SmmService.from(JSONObject("""{"service":"7","name":"X","rate":"1.5","refill":"1"}"""))
        assertEquals(SmmService(7, "X", "", 1.5, 1, 1_000_000, true), svc)

        // A null qty falls back to count (4), and the name is the product code capitalised. A
        // blank country name falls back to the code.
        val product = OtpProduct.from(JSONObject("""{"product":"whatsapp","price":0.5,"qty":null,"count":4}"""))
        assertEquals("Whatsapp", product.name)
        assertEquals(4, product.qty)
        assertEquals("", OtpProduct.from(JSONObject("{}")).name)
        assertEquals("usa", OtpCountry.from(JSONObject("""{"country":"usa","name":" "}""")).name)

        val otp = AdminOrder.from(JSONObject("""{"id":1,"product":"tg","country":"uk","user_price":2,"sms_code":"1"}"""), "otp")
        assertEquals(listOf("otp", "tg", "uk", "", "1"), listOf(otp.kind, otp.title, otp.subtitle, otp.link, otp.smsCode))
        assertNull(otp.quantity)
        // An empty kind argument becomes "smm", and a missing status becomes "pending".
        val smm = AdminOrder.from(JSONObject("""{"id":2,"service_name":"S","quantity":10,"remains":null}"""), "")
        assertEquals("smm", smm.kind)
        assertNull(smm.remains)
        assertEquals("pending", smm.status)

        // The ISO timestamp is reformatted with a space and no zone. A missing type becomes
        // "system".
        val n = AppNotification.from(JSONObject("""{"id":3,"title":"T","is_read":0,"created_at":"2026-01-02T03:04:05Z"}"""))
        assertEquals("system", n.type)
        assertEquals("2026-01-02 03:04:05", n.created)
        assertEquals(false, n.isRead)

        assertNull(Txn.from(JSONObject("""{"id":1,"new_balance":null}""")).newBalance)
        assertEquals("bob", AdminChat.from(JSONObject("""{"visitor_name":"  ","username":"bob"}""")).name)
        assertEquals("visitor", AdminChat.from(JSONObject("{}")).userType)
        val settings = PanelSettings.from(JSONObject("""{"smm_enabled":"no"}"""))
        assertEquals(listOf(false, true), listOf(settings.smmEnabled, settings.otpEnabled))
        assertEquals(5.0 to 10.0, settings.smmMarkup to settings.otpMarkup)
        assertEquals(12.5, EarnPeriod.from(JSONObject("""{"smm":{"revenue":12.5}}""")).revenue, 1e-9)
        assertEquals(0, EarnBlock.from(null).orders)
        // A fractional number is truncated (2.9 gives 2). An empty transaction_id falls back to
        // payment_reference, and the role "SuperAdmin" counts as admin.
        assertEquals(2, JSONObject("""{"n":2.9}""").int("n"))
        assertEquals(ServiceRef(5, "N", "", 0), ServiceRef.from(JSONObject("""{"service_id":"5","service_name":"N"}""")))
        assertEquals("TX", AdminTopupRequest.from(JSONObject("""{"transaction_id":"","payment_reference":"TX"}""")).txnId)
        assertEquals(true, User.from(JSONObject("""{"role":"SuperAdmin"}""")).isAdmin)
    }
}
