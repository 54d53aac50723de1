/*
 * Searches from home: a query finds matching songs and playlists and a result opens its playlist,
 * and replacing the query with spaces empties the results.
 */
package com.example.nghenhac

import androidx.compose.ui.test.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchTest : AppTest() {
    @Test
    fun findsSongsAndPlaylistsAndOpensOne() {
        launch("an")
        click("Tìm kiếm")
        waitFor(hasSetTextAction()).performTextInput("yêu")
        waitFor("Hơn Cả Yêu")
        scrollTo("Yêu Thích").performClick()
        waitFor("Tạo bởi an")
    }

    @Test
    fun blankQueryShowsNothing() {
        launch("an")
        click("Tìm kiếm")
        waitFor(hasSetTextAction()).performTextInput("jack")
        waitFor("Hồng Nhan")
        // Replacement, not typing, so the field holds only spaces.
        compose.onNode(hasSetTextAction()).performTextReplacement("  ")
        waitGone("Hồng Nhan")
    }
}
