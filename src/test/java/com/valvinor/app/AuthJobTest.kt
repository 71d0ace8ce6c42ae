/*
 * Drives the sign-in gate through the real UI against the stub backend. It covers sign-up,
 * sign-in, sign-out, Google deep links, changing the server address, changing the language, and a
 * session the server rejects. Helpers open the gate, fill its forms and press its own submit
 * button. Several tests close and relaunch the scenario to check what survives a restart. The
 * Google tests read the stub's redirect without following it and hand the resulting link to the
 * activity, either through onNewIntent or as the launch intent.
 */
package com.valvinor.app

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.valvinor.core.ApiClient
import com.valvinor.stub.StubServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

class AuthJobTest : AppTestBase() {

    /**
     * Presses the first node labelled "Sign in", then waits until the gate's form field appears.
     */
    private fun openGate() { click("Sign in"); waitText("Email or username") }

    /** The gate's own button: the pill and the tab carry the same label before it. */
    private fun submit(label: String) {
        val all = compose.onAllNodesWithText(label)
        // Picks the last node with the label. With no match, the index is -1 and the lookup fails.
        all[all.fetchSemanticsNodes().size - 1].performClick()
        waitIdle()
    }

    /**
     * Switches to the sign-up form and fills its four fields in order. By default confirm matches
     * the password, so only a caller passing a different value triggers the mismatch error.
     */
    private fun signUp(username: String, confirm: String = "secret1") {
        click("Create account")
        type("Username", username)
        type("Email", "$username@example.com")
        type("Password", "secret1")
        type("Confirm password", confirm)
        submit("Create account")
    }

    @Test fun signsUpSignsInStaysSignedInAcrossRestartsAndSignsOut() {
        launch()
        openGate()
        signUp("newbie")
        // Signing up does not sign in: the gate stays on the sign-in form and shows this notice.
        waitText("Account created — sign in to continue.")
        type("Email or username", "newbie")
        type("Password", "secret1")
        submit("Sign in")
        // A new account's $0.00 balance appearing is the sign that sign-in succeeded.
        waitText("$0.00")

        // Still showing $0.00 after a relaunch means the session was kept across the restart.
        scenario!!.close()
        launch()
        waitText("$0.00")

        compose.onAllNodesWithContentDescription("Account")[0].performClick()
        click("Sign out")
        // The first click pressed one "Sign out" node; this presses the last node with that label
        // to complete signing out.
        submit("Sign out")
        scenario!!.close()
        launch()
        // After sign-out and a restart, the app comes back as a guest with the browse screen.
        waitText("Sign in")
        text("Browse by platform").assertExists()
    }

    @Test fun signUpAndSignInShowTheServersErrorsAndTheGateStays() {
        launch()
        openGate()
        signUp("other", confirm = "different")
        waitText("Passwords do not match.")
        // Index 3 is the fourth editable field, which is the confirm field in the order signUp
        // filled them. Index 0 below is the username field.
        compose.onAllNodes(hasSetTextAction())[3].performTextClearance()
        type("Confirm password", "secret1")
        compose.onAllNodes(hasSetTextAction())[0].performTextClearance()
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("demo")
        submit("Create account")
        // "demo" is the seeded account, so the server turns down the duplicate name.
        waitText("Username already taken.")

        click("Sign in")
        type("Email or username", "demo")
        type("Password", "nope")
        submit("Sign in")
        waitText("Invalid username or password.")
        // The browse-anyway link still being shown proves the gate stayed open after the failed
        // sign-in.
        text("Continue browsing without an account").assertExists()
    }

    @Test fun gateReasonFollowsTheActionAndBrowseAnywayDismissesIt() {
        launch()
        openGate()
        text("Create an account to see your balance and orders.").assertExists()
        click("Continue browsing without an account")
        waitText("Browse by platform")
        // No sign-in field remains, so the gate is gone.
        assertTrue(compose.onAllNodesWithText("Email or username").fetchSemanticsNodes().isEmpty())
    }

    /**
     * Redirects are not followed, so the stub's own 3xx reply is read and its Location header
     * returned. The !! throws if the header is missing, and use closes the response.
     */
    private fun redirect(url: String): String =
        OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(url).build()).execute().use { it.header("Location")!! }

    @Test fun googleOpensTheStartUrlAndItsDeepLinkSignsIn() {
        launch()
        openGate()
        click("Continue with Google")
        // Robolectric records the intent the app started for the browser instead of opening it.
        val opened = shadowOf(context as android.app.Application).nextStartedActivity
        assertEquals(stub.url() + "/api/v1/auth/google/start", opened.dataString)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(redirect(opened.dataString!!)))
        // onNewIntent is protected, so it is called by reflection to deliver the deep link to the
        // running activity.
        scenario!!.onActivity { it.javaClass.getDeclaredMethod("onNewIntent", Intent::class.java).invoke(it, link) }
        waitText("$0.00")
        // After the browser intent, ActivityScenario waits forever for this activity to close.
        scenario = null
    }

    /**
     * Here the error link is the activity's launch intent, not a new intent sent to a running
     * activity.
     */
    @Test fun aGoogleErrorLinkReopensTheGateWithItsReason() {
        val link = redirect(stub.url() + "/api/v1/auth/google/start?fail=1")
        scenario = ActivityScenario.launch(Intent(Intent.ACTION_VIEW, Uri.parse(link), context, MainActivity::class.java))
        waitText("Google sign-in failed")
        text("Email or username").assertExists()
    }

    // Wider than 320dp, Robolectric never idles with a text field in a dialog.
    @Config(qualifiers = "w320dp-h1400dp")
    @Test fun serverDialogSavesTheAddressDropsTheSessionAndLaterCallsGoThere() {
        // A second stub whose catalog holds a single service, so its name shows which server the
        // app is talking to.
        val other = StubServer.start(0)
        try {
            other.services.clear()
            other.services.add(StubServer.Service(900, "Other Server Plays", "Spotify", 1.0, 10, 100, false))
            launch()
            signInDemo()
            compose.onAllNodesWithContentDescription("Account")[0].performClick()
            // The account screen shows the current server address.
            waitText(stub.url())
            click("Change server address")
            compose.onAllNodes(hasSetTextAction())[0].performTextClearance()
            compose.onAllNodes(hasSetTextAction())[0].performTextInput(other.url())
            click("Save")
            // Saving a new address signs the user out, so the gate's "Sign in" label returns.
            waitText("Sign in")
            assertEquals(other.url(), ApiClient.get(context).baseUrl)
            compose.onAllNodesWithContentDescription("Back")[0].performClick()
            // The catalog now lists the other server's service, so later calls go to the new
            // address.
            waitText("Other Server Plays")
        } finally {
            other.stop()
        }
    }

    @Test fun languageRelabelsTheScreensSurvivesRestartsAndArabicRunsRightToLeft() {
        launch()
        waitText("Browse by platform")
        compose.onAllNodesWithContentDescription("Account")[0].performClick()
        click("English")
        click("বাংলা")
        waitText("ভাষা")
        scenario!!.close()
        launch()
        waitText("সেবা")

        compose.onAllNodesWithContentDescription("অ্যাকাউন্ট")[0].performClick()
        click("বাংলা")
        click("العربية")
        waitText("الحساب")
        // The Back arrow's left edge being past 200 in the 320dp-wide window places it on the
        // right.
        val back = compose.onAllNodesWithContentDescription("Back")[0].fetchSemanticsNode().boundsInRoot
        assertTrue("the back arrow sits on the right", back.left > 200f)
    }

    @Test fun aRejectedSessionDropsTheUserAndReopensTheGate() {
        launch()
        signInDemo()
        // A fresh stub is started on the same port, so the saved address still reaches it; the
        // test expects it to turn away the earlier session.
        val port = stub.port()
        stub.stop()
        stub = StubServer.start(port)
        click("Orders")
        waitText("Your session expired — sign in again to continue where you left off.")
        text("Email or username").assertExists()
    }
}
