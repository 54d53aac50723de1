package com.example.nghenhac

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.example.nghenhac.data.ApiClient
import com.example.nghenhac.data.LoginRequest
import com.example.nghenhac.data.TokenHolder
import com.example.nghenhac.data.TokenManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.robolectric.shadows.ShadowLooper
import stubs.BackendStub

/** Starts the stand-in server and the app from its launcher activity, as a user would. */
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var server: BackendStub
    lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun startServer() {
        server = BackendStub().start()
        TokenHolder.token = null
    }

    @After
    fun stopServer() {
        if (::scenario.isInitialized) scenario.close()
        server.stop()
    }

    /** Launches the app, first storing a token for [user] as an earlier login would have. */
    fun launch(user: String? = null) {
        if (user != null) {
            val context = ApplicationProvider.getApplicationContext<android.content.Context>()
            val token = runBlocking { ApiClient.get(context).login(LoginRequest(user, "123456")).token }
            TokenManager(context).saveToken(token)
        }
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    /** Waits for network replies, which arrive off the main thread, until [text] shows. */
    fun waitFor(text: String, substring: Boolean = false): SemanticsNodeInteraction {
        compose.waitUntil(10_000) {
            ShadowLooper.idleMainLooper()
            compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()
        }
        return compose.onAllNodes(hasText(text, substring))[0]
    }

    fun screen() = compose.onRoot(useUnmergedTree = true).printToString()
}
