package com.valvinor.app

import com.valvinor.core.ApiClient
import org.junit.Test

class AppStartTest : AppTestBase() {
    /** Boots against the stub (session check) and shows the main shell with its four tabs. */
    @Test fun startsIntoTheMainShell() {
        System.getProperty("server")?.let { ApiClient.get(context).baseUrl = it }
        launch()
        waitText("Instagram Followers [Real]")
        for (tab in listOf("Services", "OTP", "Orders", "Wallet")) text(tab).assertExists()
        text("Sign in").assertExists()
        if (System.getProperty("server") != null) println(screen())
    }
}
