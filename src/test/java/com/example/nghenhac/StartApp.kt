package com.example.nghenhac

import androidx.compose.ui.test.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The README's start command: the app under Robolectric against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class StartApp : AppTest() {
    @Test
    fun start() {
        launch()
        waitFor("Mật khẩu")
        println(compose.onRoot(useUnmergedTree = true).printToString())
    }
}
