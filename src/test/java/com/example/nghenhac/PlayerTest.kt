/*
 * Plays a song from home and checks the mini player's play/pause toggle. Tapping the bar must open
 * a second root, which back closes.
 */
package com.example.nghenhac

import androidx.compose.ui.test.*
import androidx.test.espresso.Espresso
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayerTest : AppTest() {
    /**
     * A clickable node with an icon of this description inside it, which tells the bar apart from
     * the lone button.
     */
    private fun bar(button: String) = hasClickAction() and hasAnyDescendant(hasContentDescription(button))

    @Test
    fun miniPlayerPlaysPausesAndOpensSheet() {
        launch("an")
        scrollTo("Lạc Trôi").performClick()
        waitFor(bar("Tạm dừng"))
        await { count(hasText("Lạc Trôi")) == 2 }
        waitFor(hasContentDescription("Tạm dừng")).performClick()
        waitFor(bar("Phát")).performClick()
        await { count(isRoot()) == 2 && count(bar("Phát")) == 0 }
        Espresso.pressBack()
        await { count(isRoot()) == 1 }
        waitFor(bar("Phát"))
    }
}
