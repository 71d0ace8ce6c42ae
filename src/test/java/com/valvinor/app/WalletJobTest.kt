package com.valvinor.app

import android.content.ClipboardManager
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import com.valvinor.core.ApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The Orders tab, the Wallet tab and the top-up screen, driven from MainActivity against the stub. */
class WalletJobTest : AppTestBase() {
    private val api get() = ApiClient.get(context)
    private fun count(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().size
    private fun tap(description: String) { compose.onNodeWithContentDescription(description).performClick(); waitIdle() }
    private fun retype(label: String, value: String) {
        compose.onNodeWithText(label).performTextClearance()
        type(label, value)
    }
    /** An order placed by the signed-in account outside the screen under test: 1,000 likes for $0.90. */
    private fun orderLikes(): Int = runBlocking { api.placeSmmOrder(102, "https://instagram.com/p/abc", 1000) }.orderId.toInt()

    /** Orders job: the order is listed with its details; cancel asks first, then refunds. */
    @Test fun ordersTabListsAnOrderAndCancelRefundsIt() {
        launch()
        signInDemo()
        orderLikes()
        click("Orders")
        waitText("#1001 · Instagram Likes [Instant]")
        for (shown in listOf("Pending", "https://instagram.com/p/abc", "1,000", "remains 1,000", "$0.90")) text(shown).assertExists()
        click("Cancel")
        waitText("Cancel order #1001?")
        text("The provider is asked to stop the order and $0.90 is refunded", substring = true).assertExists()
        assertEquals(24.10, stub.balance("demo"), 0.001)
        click("Cancel & refund")
        waitText("Order cancelled")
        text("Order cancelled and refunded.").assertExists()
        assertEquals(25.0, stub.balance("demo"), 0.001)
        click("OK")
        waitText("Cancelled")
        assertEquals(0, count("Cancel"))
    }

    /** Wallet job: balance, spent, the ledger, the top-ups tab, and "Add funds" opening the top-up. */
    @Test fun walletTabShowsBalanceLedgerAndOpensTopup() {
        launch()
        signInDemo()
        orderLikes()
        click("Wallet")
        waitText("$24.10")
        for (shown in listOf("Spent so far $0.90", "Transactions (1)", "SMM order #1001", "-$0.90", "bal $24.10")) text(shown).assertExists()
        click("Top-ups (0)")
        waitText("No top-up requests yet")
        click("Add funds")
        waitText("Pick how you want to pay")
    }

    /** Top-up job: a method's address, copied; the request submitted, recorded pending, and listed in the wallet. */
    @Test fun topupShowsTheAddressAndSubmitsARequest() {
        launch()
        signInDemo()
        click("$25.00") // the account pill
        waitText("Pick how you want to pay")
        assertEquals(0, count("Sign in to see the deposit address"))
        click("Binance Pay")
        waitText("356201984")
        text("pay_id").assertExists()
        click("Copy address")
        waitText("Copied.")
        val clip = context.getSystemService(ClipboardManager::class.java)?.primaryClip
        assertEquals("356201984", clip?.getItemAt(0)?.text?.toString())
        type("Amount (USD)", "15")
        waitText("Send exactly")
        type("Transaction ID / hash", "BNB-777")
        type("Note (optional)", "paid from the app")
        click("Submit top-up request")
        waitText("Top-up request submitted. It will be reviewed shortly.")
        val recorded = runBlocking { api.topupRequests() }.single()
        assertEquals(listOf(15.0, "binance", "BNB-777", "pending"), listOf(recorded.amount, recorded.method, recorded.txnId, recorded.status))
        val reviewed = runBlocking { api.adminLogin("admin", "admin123"); api.adminTopups() }.first.single()
        assertEquals("paid from the app", reviewed.notes)
        click("Done")
        click("Wallet")
        click("Top-ups (1)")
        waitText("TxID BNB-777")
        for (shown in listOf("binance", "$15.00", "Pending")) text(shown).assertExists()
    }

    /** A guest gets the sign-in cards on Orders and Wallet, each opening the gate with its reason. */
    @Test fun guestsSeeSignInCardsOnOrdersAndWallet() {
        launch()
        click("Orders")
        waitText("Your orders live here")
        click("Sign in or create account")
        waitText("Sign in to see your orders.")
        tap("Close")
        click("Wallet")
        waitText("One wallet, every order")
        click("Sign in or create account")
        waitText("Sign in to open your wallet.")
    }

    /** Once the session is gone, the top-up asks to sign in (gate.topup) instead of showing an address. */
    @Test fun topupAsksAGuestToSignInBeforeTheAddress() {
        launch()
        signInDemo()
        click("Wallet")
        click("Add funds")
        waitText("Pick how you want to pay")
        runBlocking { api.logout() } // the session ends outside the app's screens
        click("bKash")
        waitText("Your session expired", substring = true)
        tap("Close")
        waitText("Sign in to see the deposit address")
        click("Nagad")
        waitText("Sign in to top up your wallet.")
        assertEquals(0, count("01700-000001") + count("01800-000002"))
    }

    /** Submitting needs the $10 minimum and a transaction ID. */
    @Test fun submitNeedsTheMinimumAndATransactionId() {
        launch()
        signInDemo()
        click("$25.00")
        click("bKash")
        waitText("01700-000001")
        val submit = compose.onNode(hasText("Submit top-up request") and hasClickAction())
        type("Amount (USD)", "9.99")
        type("Transaction ID / hash", "TX-1")
        submit.assertIsNotEnabled()
        assertEquals(0, count("Send exactly"))
        retype("Amount (USD)", "10")
        submit.assertIsEnabled()
        retype("Transaction ID / hash", "  ")
        submit.assertIsNotEnabled()
        assertTrue(runBlocking { api.topupRequests() }.isEmpty())
    }

    /** "Order again" opens the order's service; an OTP row opens its order screen. */
    @Test fun orderRowsOpenTheirScreens() {
        launch()
        signInDemo()
        orderLikes()
        runBlocking { api.buyOtp("whatsapp", "usa") }
        click("Orders")
        click("Order again")
        waitText("#102")
        compose.onNode(hasText("Place order") and hasClickAction()).assertExists()
        tap("Back")
        click("OTP numbers")
        waitText("#2001 · Whatsapp")
        click("Open ›")
        waitText("OTP #2001")
    }

    /** With no orders or movements yet, each list says what will appear there. */
    @Test fun emptyListsSayWhatWillAppear() {
        launch()
        signInDemo()
        click("Orders")
        waitText("No SMM orders yet")
        text("Orders you place appear here with their live status.").assertExists()
        click("OTP numbers")
        waitText("No OTP orders yet")
        click("Wallet")
        waitText("No transactions yet")
        text("Orders and top-ups show up here.").assertExists()
    }

    /** "Keep order" leaves it; an order the backend no longer lets go is reported, not refunded twice. */
    @Test fun cancelCanBeKeptAndARefusalIsReported() {
        launch()
        signInDemo()
        val id = orderLikes()
        click("Orders")
        click("Cancel")
        click("Keep order")
        assertEquals(0, count("Cancel order #1001?"))
        assertEquals(24.10, stub.balance("demo"), 0.001)
        runBlocking { api.cancelSmmOrder(id) } // cancelled from elsewhere first
        click("Cancel")
        click("Cancel & refund")
        waitText("Could not cancel")
        text("This order can no longer be cancelled.").assertExists()
        assertEquals(25.0, stub.balance("demo"), 0.001)
    }
}
