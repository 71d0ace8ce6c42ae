package com.valvinor.app

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.platform.app.InstrumentationRegistry
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.valvinor.core.ApiClient
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

class ProfileJobTest : AppTestBase() {
    private val welcome = "Welcome to Valvinor Panel"

    private fun tab(label: String) = compose.onNode(hasText(label) and isSelectable())
    private fun inDialog(label: String) = compose.onNode(hasText(label) and hasAnyAncestor(isDialog()))
    private fun tap(node: SemanticsNodeInteraction) { node.performClick(); waitIdle() }
    private fun tapIcon(description: String) = tap(compose.onNodeWithContentDescription(description))
    private fun gone(text: String) = assertTrue(screen(), compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty())
    private fun waitNode(what: String, m: SemanticsMatcher) = try {
        compose.waitUntil(10_000) { waitIdle(); compose.onAllNodes(m).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) { throw AssertionError("$what not shown:\n" + screen(), e) }

    private fun signedInProfile() { launch(); signInDemo(); tapIcon("Account"); waitText("Account ID") }
    private val notifications get() = context.getSystemService(NotificationManager::class.java)!!
    private fun posted(): List<Notification> = shadowOf(notifications).allNotifications
    private fun workState() =
        WorkManager.getInstance(context).getWorkInfosForUniqueWork("customer_alerts").get().single().state
    private fun check() = runBlocking { CustomerAlerts.check(context) }
    private fun signInForAlerts() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        runBlocking { ApiClient.get(context).login("demo", "demo123") }
    }

    // ── (a) top bar ──────────────────────────────────────────────────────────

    /** A guest's pill reads "Sign in" and opens the gate; the profile shows the guest card. */
    @Test fun guestPillOpensTheGateAndProfileShowsTheGuestCard() {
        launch()
        waitText("Instagram Followers [Real]")
        click("Sign in")
        waitText("Create an account to see your balance and orders.")
        tapIcon("Close")
        tapIcon("Account")
        waitText("You're browsing as a guest")
        waitText("What needs an account")
        gone("Account ID"); gone("Sign out")
    }

    /** Signed in, the pill shows the balance and opens top-up; the bell's badge counts the unread and opens the list. */
    @Test fun pillShowsBalanceAndBellCountsUnreadAndOpensTheList() {
        stub.addNotification("demo", "Order #1001 completed", "Your order is done.")
        launch()
        signInDemo()
        waitNode("unread badge", hasText("2"))
        click("$25.00")
        waitText("Binance Pay")
        tapIcon("Back")
        tapIcon("Notifications")
        waitText("Order #1001 completed")
        waitText(welcome)
        text("Account ID").assertExists()
    }

    /** A tab tap switches the content; the chosen tab stays chosen after visiting the profile. */
    @Test fun tabsSwitchAndKeepTheirChoice() {
        launch()
        waitText("Instagram Followers [Real]")
        tap(tab("Orders"))
        tab("Orders").assertIsSelected(); tab("Services").assertIsNotSelected()
        gone("Instagram Followers [Real]")
        tapIcon("Account")
        waitText("What needs an account")
        tapIcon("Back")
        waitNode("orders tab", hasText("Orders") and isSelectable())
        tab("Orders").assertIsSelected()
        gone("Instagram Followers [Real]")
    }

    // ── (b) profile ──────────────────────────────────────────────────────────

    /** A user's profile lists id, member-since date, role and balance; add funds opens top-up. */
    @Test fun profileShowsTheUserAndAddFundsOpensTopUp() {
        signedInProfile()
        for (v in listOf("#2", LocalDate.now(ZoneOffset.UTC).minusDays(30).toString(), "user", "$25.00")) text(v).assertExists()
        click("Open top-up")
        waitText("Binance Pay")
    }

    /** Sign out asks first: staying keeps the session, confirming drops it and the pill reads "Sign in". */
    @Test fun signOutAsksForConfirmation() {
        signedInProfile()
        click("Sign out")
        waitText("Sign out?")
        tap(inDialog("Stay signed in"))
        gone("Sign out?")
        text("Account ID").assertExists()
        click("Sign out")
        tap(inDialog("Sign out"))
        waitText("You're browsing as a guest")
        tapIcon("Back")
        waitText("Sign in")
        gone("$25.00")
    }

    // ── (c) phone alerts ─────────────────────────────────────────────────────

    /** Baseline first, then one alert per new unread item, never twice, a summary past three; a tap opens the profile. */
    @Test fun alertsPostOncePerNewItemAndSummarizePastThree() {
        signInForAlerts()
        check()
        assertEquals(0, posted().size)
        stub.addNotification("demo", "Order #1001 completed", "Done.")
        stub.addNotification("demo", "Top-up approved", "Added \$10.")
        check()
        assertEquals(listOf("Order #1001 completed", "Top-up approved"), posted().map { "${it.extras.getCharSequence(Notification.EXTRA_TITLE)}" }.sorted())
        assertTrue(posted().all { it.smallIcon.resId == R.drawable.ic_stat_bell })
        val tap = shadowOf(posted().first().contentIntent).savedIntent
        notifications.cancelAll()
        check()
        assertEquals(0, posted().size)
        repeat(4) { stub.addNotification("demo", "Update $it", "x") }
        check()
        assertEquals(listOf("4 new notifications"), posted().map { "${it.extras.getCharSequence(Notification.EXTRA_TEXT)}" })

        scenario = ActivityScenario.launch<MainActivity>(tap)
        waitText("Top-up approved")
        text("Account ID").assertExists()
    }

    /** The app schedules the check on start; the profile switch turns it off, cancelling the work and the alerts. */
    @Test fun switchOffCancelsTheWorkAndStopsAlerts() {
        signInForAlerts()
        launch()
        assertEquals(WorkInfo.State.ENQUEUED, workState())
        check()
        tapIcon("Account")
        waitText("Phone alerts")
        tap(compose.onNode(isToggleable()))
        assertFalse(CustomerAlerts.isOn(context))
        assertEquals(WorkInfo.State.CANCELLED, workState())
        stub.addNotification("demo", "Order #1001 completed", "Done.")
        check()
        assertEquals(0, posted().size)
    }

    /** An alert's tap reaching the running app opens the profile. */
    @Test fun alertTapOnRunningAppOpensTheProfile() {
        launch()
        waitText("Instagram Followers [Real]")
        // A copy of the running intent with the extra, so the scenario still recognises its activity.
        scenario!!.onActivity {
            val tap = Intent(it.intent).putExtra(CustomerAlerts.EXTRA_OPEN_NOTIFICATIONS, true)
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, tap)
        }
        waitText("You're browsing as a guest")
    }
}
