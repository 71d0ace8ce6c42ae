package com.valvinor.app

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.valvinor.core.ApiClient
import com.valvinor.stub.StubServer
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * Starts a fresh stub backend for each test, points the app's server setting at it, and launches
 * MainActivity the way the launcher does.
 */
@RunWith(AndroidJUnit4::class)
abstract class AppTestBase {
    @get:Rule val compose = createEmptyComposeRule()

    lateinit var stub: StubServer
    var scenario: ActivityScenario<MainActivity>? = null
    val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before fun startStub() {
        stub = StubServer.start(0)
        // The client is a process-wide singleton; each test gets one bound to its own app context.
        ApiClient::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        ApiClient.get(context).baseUrl = stub.url()
        startWorkManager()
    }

    /**
     * What the startup provider in the manifest does when the app process starts (Robolectric
     * creates no providers), with the process-wide instance of an earlier test dropped first.
     */
    fun startWorkManager() {
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        WorkManager.initialize(context, Configuration.Builder().build())
    }

    @After fun stopStub() {
        scenario?.close()
        WorkManager.getInstance(context).cancelAllWork().result.get()
        stub.stop()
    }

    fun launch(): ActivityScenario<MainActivity> =
        ActivityScenario.launch(MainActivity::class.java).also { scenario = it; waitIdle() }

    fun waitIdle() {
        shadowOf(Looper.getMainLooper()).idle()
        compose.waitForIdle()
    }

    fun waitText(text: String, substring: Boolean = false, timeoutMs: Long = 10_000) {
        try {
            compose.waitUntil(timeoutMs) {
                shadowOf(Looper.getMainLooper()).idle()
                compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()
            }
        } catch (e: Throwable) {
            throw AssertionError("\"$text\" not shown; the screen shows:\n" + screen(), e)
        }
    }

    fun screen(): String = compose.onRoot(useUnmergedTree = true).printToString(Int.MAX_VALUE)

    fun text(text: String, substring: Boolean = false): SemanticsNodeInteraction =
        compose.onAllNodesWithText(text, substring = substring)[0]

    fun click(text: String, substring: Boolean = false) {
        waitText(text, substring)
        text(text, substring).performClick()
        waitIdle()
    }

    fun type(label: String, value: String) {
        compose.onNodeWithText(label).performTextInput(value)
        waitIdle()
    }

    /** Signs the seeded demo account in through the gate, as a user would. */
    fun signInDemo() {
        click("Sign in")
        waitText("Email or username")
        type("Email or username", "demo")
        type("Password", "demo123")
        compose.onAllNodesWithText("Sign in")[1].performClick()
        waitText("$25.00")
    }
}
