/*
 * Drives login, home, playlist creation and logout through the UI against the in-memory
 * BackendStub that AppTest starts. Each test launches the activity fresh and waits for screen
 * texts rather than sleeping. Results are checked on screen or in the saved token.
 */
package com.example.nghenhac

import androidx.compose.ui.test.*
import com.example.nghenhac.data.TokenManager
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthHomeTest : AppTest() {
    private fun logIn(user: String, password: String) {
        waitFor("Tên đăng nhập").performTextInput(user)
        waitFor("Mật khẩu").performTextInput(password)
        // waitFor takes the first node with the text, so hasClickAction narrows the match to the
        // button.
        waitFor(hasText("Đăng nhập") and hasClickAction()).performClick()
    }

    @Test
    fun loginShowsOnlyMyPlaylists() {
        launch()
        logIn("an", "123456")
        waitFor("Yêu Thích")
        assertNull(compose.onAllNodesWithText("Bolero Buồn").fetchSemanticsNodes().firstOrNull())
    }

    @Test
    fun emptyOrRefusedLoginStays() {
        launch()
        logIn("an", "")
        waitFor("Vui lòng nhập tên đăng nhập và mật khẩu")
        waitFor("Mật khẩu").performTextInput("sai")
        waitFor(hasText("Đăng nhập") and hasClickAction()).performClick()
        waitFor("Sai tên đăng nhập hoặc mật khẩu")
    }

    @Test
    fun homeOpensPlaylist() {
        launch("an")
        click("Nhạc Chill")
        waitFor("Tạo bởi an")
        scrollTo("Danh sách bài hát (10)")
    }

    @Test
    fun createPlaylistButNotBlank() {
        launch("an")
        waitFor("Nhạc Chill")
        click("Tạo playlist")
        // Clicking Tạo with an empty name must leave the dialog open, which the next line checks.
        click("Tạo")
        waitFor("Tạo playlist mới")
        waitFor("Tên playlist").performTextInput("Chạy bộ")
        click("Tạo")
        waitFor("Chạy bộ")
        waitGone("Tạo playlist mới")
    }

    @Test
    fun logoutForgetsToken() {
        launch("an")
        waitFor("Nhạc Chill")
        click("Đăng xuất")
        waitFor("Mật khẩu")
        // The token must also be gone from storage, not just from the screen.
        assertNull(TokenManager(context).getToken())
    }
}
