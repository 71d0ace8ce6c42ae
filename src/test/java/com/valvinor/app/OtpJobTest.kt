package com.valvinor.app

import android.content.ClipboardManager
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.valvinor.core.ApiClient
import com.valvinor.stub.StubServer
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class OtpJobTest : AppTestBase() {
    /** Canned reply bodies by request path, taken in turn; a path without one goes to the stub. */
    private val canned = java.util.concurrent.ConcurrentHashMap<String, ArrayDeque<String>>()
    private val checks = AtomicInteger()

    /** Puts a handler in front of the stub that counts order checks and serves [canned] replies. */
    private fun intercept(vararg replies: Pair<String, String>) {
        for ((path, body) in replies) canned.getOrPut(path) { ArrayDeque() }.addLast(body)
        val server = StubServer::class.java.getDeclaredField("server").apply { isAccessible = true }.get(stub) as HttpServer
        val handle = StubServer::class.java.getDeclaredMethod("handle", HttpExchange::class.java).apply { isAccessible = true }
        server.removeContext("/")
        server.createContext("/") { ex ->
            val path = ex.requestURI.path
            if (path.endsWith("/check")) checks.incrementAndGet()
            val body = canned[path]?.let { synchronized(it) { it.removeFirstOrNull() } }
            if (body == null) handle.invoke(stub, ex) else {
                val bytes = body.toByteArray()
                ex.sendResponseHeaders(if (body.contains("\"success\":false")) 500 else 200, bytes.size.toLong())
                ex.responseBody.use { it.write(bytes) }
            }
        }
    }

    private fun signIn(balance: Double) {
        stub.setBalance("demo", balance)
        click("Sign in")
        type("Email or username", "demo")
        type("Password", "demo123")
        compose.onAllNodesWithText("Sign in")[1].performClick()
        waitText("$%.2f".format(balance))
    }

    /** From the main shell: OTP tab, WhatsApp, United States, then the dialog's buy button. */
    private fun buy(order: Int = 2001) {
        click("OTP")
        click("WhatsApp")
        click("United States")
        click("Buy number")
        waitText("OTP #$order")
    }

    /** Lets virtual and real time pass so the order screen's 5 s polling could run again. */
    private fun letTimePass(ms: Long = 12_000) {
        compose.mainClock.advanceTimeBy(ms)
        Thread.sleep(300)
        waitIdle()
    }

    private fun clip(): String = context.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()

    private fun enabled(label: String, on: Boolean) =
        compose.onAllNodesWithText(label)[0].run { if (on) assertIsEnabled() else assertIsNotEnabled() }

    /** The whole job: sign in, pick WhatsApp in the US, pay, wait for the SMS code, finish. */
    @Test fun buysANumberAndFinishesWithTheCode() {
        stub.checksUntilCode = 2
        launch()
        signInDemo()
        click("OTP")
        click("WhatsApp")
        click("United States")
        waitText("$1.20")
        click("Buy number")
        waitText("● Pending", timeoutMs = 3_000)
        waitText("+1 555 0101")
        text("Waiting for the SMS…").assertExists()
        assertEquals(23.80, stub.balance("demo"), 0.001)
        waitText("969376", timeoutMs = 20_000)
        waitText("● Received")
        text("Copy code").assertExists()
        text("Your whatsapp code is 969376. Do not share it.").assertExists()
        assertEquals(0, compose.onAllNodesWithText("Waiting for the SMS…").fetchSemanticsNodes().size)
        click("Cancel & refund")
        waitText("This order can no longer be cancelled.")
        assertEquals(23.80, stub.balance("demo"), 0.001)
        compose.waitUntil(5_000) { runCatching { enabled("I got the code", true) }.isSuccess }
        click("I got the code")
        waitText("Order finished.")
        waitText("Finished")
        enabled("I got the code", false)
    }

    /** Featured products come first and only once; search matches the name (any case) or the key. */
    @Test fun catalogListsFeaturedFirstOnceAndSearchesNameOrKey() {
        fun p(key: String, name: String) = """{"product":"$key","name":"$name","price":0.5,"qty":3}"""
        intercept("/api/v1/otp/products" to """{"success":true,"enabled":true,
            "products":[${p("google", "Google")},${p("wa_biz", "WhatsApp Business")},${p("tiktok", "TikTok")}],
            "featured":[${p("tiktok", "TikTok")}]}""")
        launch()
        click("OTP")
        waitText("3 services")
        val tops = listOf("TikTok", "Google", "WhatsApp Business").map {
            compose.onAllNodesWithText(it).fetchSemanticsNodes().single().boundsInRoot.top
        }
        assertEquals(tops.sorted(), tops)
        val search = compose.onNode(hasSetTextAction())
        for ((query, shown) in listOf("  BUSINESS " to "WhatsApp Business", "wa_b" to "WhatsApp Business")) {
            search.performTextReplacement(query)
            waitText("1 services · tap one to pick a country")
            text(shown).assertExists()
        }
        search.performTextReplacement("zzz")
        waitText("Nothing matched")
    }

    /** A failed load offers a retry; a switched-off catalog says so; entering the tab again reloads. */
    @Test fun catalogErrorRetriesAndOffStateShows() {
        ApiClient.get(context).baseUrl = "http://127.0.0.1:1"
        launch()
        click("OTP")
        waitText("Network error. Check your connection.")
        ApiClient.get(context).baseUrl = stub.url()
        stub.otpEnabled = false
        click("Try again")
        waitText("OTP numbers are unavailable")
        stub.otpEnabled = true
        click("Services")
        click("OTP")
        waitText("WhatsApp")
    }

    /** A failed country load retries; a guest sees prices under a sign-in card, but tapping a country opens the gate. */
    @Test fun countriesRetryAndGuestTapOpensTheGate() {
        intercept("/api/v1/otp/products/telegram/countries" to """{"success":false,"error":"Provider down."}""")
        launch()
        click("OTP")
        click("Telegram")
        click("Try again")
        waitText("United Kingdom")
        val card = text("Sign in to buy").fetchSemanticsNode().boundsInRoot.top
        assertTrue(card < text("United States").fetchSemanticsNode().boundsInRoot.top)
        click("United Kingdom")
        waitText("Sign in to buy this Telegram number.")
        assertEquals(0, compose.onAllNodesWithText("Buy number").fetchSemanticsNodes().size)
    }

    /** Below the price buying is off and top-up is offered; at or above it, buying is on. */
    @Test fun tooSmallBalanceDisablesBuyAndOffersTopUp() {
        launch()
        signIn(1.00)
        click("OTP")
        click("WhatsApp")
        waitText("Tap a country to see the price and buy a number.")
        text("Your balance").assertExists()
        click("India")
        enabled("Buy number", true)
        assertEquals(0, compose.onAllNodesWithText("Not enough balance for this number.").fetchSemanticsNodes().size)
        click("Cancel")
        click("United States")
        waitText("Not enough balance for this number.")
        enabled("Buy number", false)
        click("Add funds")
        waitText("Pick how you want to pay")
        assertEquals(1.00, stub.balance("demo"), 0.001)
    }

    /** While open, both actions are on and the server decides; cancelling refunds and closes the order. */
    @Test fun cancelRefundsAndDisablesTheActions() {
        stub.checksUntilCode = 99
        launch()
        signInDemo()
        buy()
        waitText("● Pending")
        assertEquals(23.80, stub.balance("demo"), 0.001)
        click("I got the code")
        waitText("Nothing to finish yet.")
        click("Cancel & refund")
        waitText("Order cancelled. $1.20 refunded.")
        waitText("Cancelled")
        waitText("No code for this order.")
        assertEquals(25.00, stub.balance("demo"), 0.001)
        compose.waitUntil(5_000) { runCatching { enabled("Refresh", true) }.isSuccess }
        enabled("Cancel & refund", false)
        enabled("I got the code", false)
    }

    /** Polling keeps the shown status when a check reports none; it stops once the code arrives or a check fails. */
    @Test fun pollingKeepsStatusAndStopsOnCodeOrFailure() {
        stub.checksUntilCode = 1
        val check = "/api/v1/otp/orders/2001/check"
        fun order(status: String) = """{"success":true,"order":{$status"phone":"+1 555 0101","sms_code":""}}"""
        intercept(check to order("\"status\":\"active\","), check to order(""), check to order("\"status\":null,"),
            "/api/v1/otp/orders/2002/check" to """{"success":false,"error":"Provider down."}""")
        launch()
        signInDemo()
        buy()
        for (n in 1..3) {
            compose.waitUntil(5_000) { checks.get() == n }
            letTimePass(0)
            text("● Active").assertExists()
            letTimePass(5_000)
        }
        waitText("969376")
        letTimePass()
        assertEquals(4, checks.get())
        click("Back to my orders")
        buy(order = 2002)
        waitText("Provider down.")
        letTimePass()
        assertEquals(5, checks.get())
    }

    /** Copying the number and the code puts each on the clipboard with its notice. */
    @Test fun copiesNumberAndCode() {
        stub.checksUntilCode = 1
        launch()
        signInDemo()
        buy()
        waitText("969376")
        click("Copy number")
        waitText("Number copied.")
        assertEquals("+1 555 0101", clip())
        click("Copy code")
        waitText("Code copied.")
        assertEquals("969376", clip())
    }
}
