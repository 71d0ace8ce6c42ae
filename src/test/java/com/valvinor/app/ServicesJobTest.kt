package com.valvinor.app

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.valvinor.core.ApiClient
import com.valvinor.stub.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The Services tab and the service order screen, driven from MainActivity against the stub. */
class ServicesJobTest : AppTestBase() {
    private val api get() = ApiClient.get(context)
    private fun placeButton() = compose.onNode(hasText("Place order") and hasClickAction())
    private fun count(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size
    private fun back() { compose.onNodeWithContentDescription("Back").performClick(); waitIdle() }
    private fun clickNode(node: SemanticsMatcher) { compose.onNode(node).performClick(); waitIdle() }
    private fun retype(label: String, value: String) {
        compose.onNodeWithText(label).performTextClearance()
        type(label, value)
    }

    /** The job: sign in, open a service, fill it in, see the total, place it, and pay from the balance. */
    @Test fun placesAnOrderAndPaysFromTheBalance() {
        launch()
        signInDemo()
        click("Instagram Followers [Real]")
        waitText("#101")
        type("Link", "https://instagram.com/someone")
        type("Quantity", "2000")
        waitText("$5.00") // 2.50 per 1000 × 2000
        placeButton().performClick()
        waitText("Order placed #1001")
        text("Charged $5.00").assertExists()
        assertEquals(20.0, stub.balance("demo"), 0.001)
        waitText("$20.00") // the form's balance line, refreshed
        back()
        waitText("Services")
        waitText("$20.00")
        assertEquals("the top bar's account pill still shows the old balance", 0, count("$25.00"))
    }

    /** "All" and one chip per category with its count; a chip and the search each narrow the list. */
    @Test fun categoryChipsAndSearchNarrowTheList() {
        stub.services.add(StubServer.Service(109, "Instagram Followers [Premium]", "Instagram Followers", 3.0, 100, 5000, true))
        launch()
        waitText("All (9)")
        text("Facebook (1)").assertExists()
        click("Instagram Followers (2)")
        waitText("Instagram Followers · 2 services")
        text("Instagram Followers [Premium]").assertExists()
        assertEquals(0, count("Facebook Page Likes"))
        click("All (9)")
        waitText("All · 9 services")
        compose.onNodeWithText("Search service, category or ID").performTextInput("telegram")
        waitText("All · 1 services")
        text("Telegram Members [Channel]").assertExists()
        assertEquals(0, count("Instagram Followers [Real]"))
    }

    /** A failed load shows the error with a retry; the retry reaching a catalog with nothing in it shows the empty state. */
    @Test fun failedLoadRetriesAndAnEmptyCatalogSaysSo() {
        stub.services.clear()
        api.baseUrl = "http://127.0.0.1:1"
        launch()
        waitText("Network error. Check your connection.")
        api.baseUrl = stub.url()
        click("Try again")
        waitText("No services available")
        text("SMM may be disabled right now.").assertExists()
    }

    /** Quantity keeps digits only; a quantity out of range or a total over the balance blocks placing. */
    @Test fun quantityRangeAndBalanceGateThePlaceButton() {
        launch()
        signInDemo()
        click("Facebook Page Likes") // 3.20 per 1000, 100..20,000
        waitText("#103")
        type("Link", "https://facebook.com/page")
        type("Quantity", "1a5,0")
        compose.onNodeWithText("Quantity").assert(hasText("150"))
        waitText("$0.48")
        assertEquals(1, count("Between 100 and 20,000")) // the field's hint only
        placeButton().assertIsEnabled()
        retype("Quantity", "50")
        assertEquals(2, count("Between 100 and 20,000")) // plus the error line
        placeButton().assertIsNotEnabled()
        retype("Quantity", "10000")
        waitText("$32.00")
        text("Not enough balance.").assertExists()
        placeButton().assertIsNotEnabled()
        click("Add funds")
        waitText("Pick how you want to pay")
    }

    /** A guest may open a service, but the place button opens the sign-in gate with its reason. */
    @Test fun guestsPlaceTapOpensTheGate() {
        launch()
        click("Instagram Likes [Instant]")
        waitText("#102")
        text("You can keep browsing prices without an account", substring = true).assertExists()
        placeButton().performClick()
        waitText("Sign in to place your order.")
        assertEquals(25.0, stub.balance("demo"), 0.0)
    }

    /** The backend's refusal is shown as it words it, and nothing is charged. */
    @Test fun backendsRefusalIsShown() {
        launch()
        signInDemo()
        click("TikTok Followers")
        waitText("#105")
        type("Quantity", "100")
        placeButton().performClick()
        waitText("Link is required.")
        assertEquals(0, compose.onAllNodesWithText("Order placed", substring = true).fetchSemanticsNodes().size)
        assertEquals(25.0, stub.balance("demo"), 0.0)
    }

    /** The star toggles a favourite with its message; the favourites and popular rows open their services. */
    @Test fun favouritesAndPopularRowsOpenTheirServices() {
        runBlocking {
            api.login("demo", "demo123")
            repeat(2) { api.placeSmmOrder(104, "https://youtu.be/clip", 1000) }
        }
        launch()
        waitText("Popular now")
        assertEquals(0, count("Your favourites"))
        clickNode(hasText("YouTube Views [High Retention]") and hasText("2 orders"))
        waitText("#104")
        back()
        click("Facebook Page Likes")
        waitText("#103")
        compose.onNodeWithContentDescription("Add to favourites").performClick()
        waitText("Added to favourites.")
        compose.onNodeWithContentDescription("Remove from favourites").performClick()
        waitText("Removed from favourites.")
        compose.onNodeWithContentDescription("Add to favourites").performClick()
        waitText("Added to favourites.")
        back()
        waitText("Your favourites")
        clickNode(hasText("Facebook Page Likes") and hasText("$3.20 / 1000"))
        waitText("#103")
    }
}
