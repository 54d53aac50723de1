package com.example.nghenhac

import android.content.Context
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.*
import com.example.nghenhac.data.*
import kotlinx.coroutines.runBlocking
import org.junit.*
import org.robolectric.shadows.ShadowLooper
import stubs.BackendStub

/** Starts the stand-in server and the app from its launcher activity, as a user would. */
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    val context: Context = ApplicationProvider.getApplicationContext()
    val api = ApiClient.get(context)
    private lateinit var server: BackendStub
    private var scenario: ActivityScenario<MainActivity>? = null

    @Before
    fun startServer() {
        server = BackendStub().start()
        TokenHolder.token = null
    }

    @After
    fun stopServer() {
        scenario?.close()
        server.stop()
    }

    /** Launches the app, first storing a token for [user] as an earlier login would have. */
    fun launch(user: String? = null) {
        if (user != null) TokenManager(context).saveToken(runBlocking { api.login(LoginRequest(user, "123456")).token })
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    /** Replies arrive off the main thread, so the main looper is run while waiting. */
    fun await(condition: () -> Boolean) = compose.waitUntil(10_000) {
        ShadowLooper.idleMainLooper()
        condition()
    }

    fun count(matcher: SemanticsMatcher) = compose.onAllNodes(matcher).fetchSemanticsNodes().size

    fun waitFor(matcher: SemanticsMatcher): SemanticsNodeInteraction {
        await { count(matcher) > 0 }
        return compose.onAllNodes(matcher)[0]
    }

    fun waitFor(text: String) = waitFor(hasText(text))

    fun waitGone(text: String) = await { count(hasText(text)) == 0 }

    /** Lists compose only the rows on screen, so a row further down is scrolled to first. */
    fun scrollTo(text: String): SemanticsNodeInteraction {
        await { runCatching { compose.onNode(hasScrollAction()).performScrollToNode(hasText(text)) }.isSuccess }
        return compose.onNodeWithText(text)
    }

    fun click(text: String) = waitFor(text).performClick()
}
