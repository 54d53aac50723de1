/*
 * Exercises the playlist detail screen: paging through songs, renaming, deleting, sharing, and
 * adding or removing a song from its menu. Some checks go past the UI, to toasts, the started
 * chooser intent or a direct API call.
 */
package com.example.nghenhac

import android.content.Intent
import androidx.compose.ui.test.*
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Each test opens an's 14-song "Nhạc Chill" from home, as a user would. */
@RunWith(RobolectricTestRunner::class)
class PlaylistDetailTest : AppTest() {
    private fun open() {
        launch("an")
        click("Nhạc Chill")
        waitFor("Tạo bởi an")
    }

    private fun menu(item: String) {
        waitFor(hasContentDescription("Tùy chọn playlist")).performClick()
        click(item)
    }

    private fun songMenu(item: String) {
        scrollTo("Nơi Này Có Anh")
        // Takes the first song-menu button that is composed; the tests below expect it to belong
        // to Nơi Này Có Anh.
        compose.onAllNodesWithContentDescription("Tùy chọn bài hát")[0].performClick()
        click(item)
    }

    @Test
    fun showsSongsAndLoadsNextPageAtTheEnd() {
        open()
        scrollTo("Danh sách bài hát (10)")
        scrollTo("Thằng Điên")
        scrollTo("Ánh Nắng Của Anh")
    }

    @Test
    fun renamesButNotToBlank() {
        open()
        menu("Đổi tên")
        // Clearing the field and then saving must keep the rename dialog open.
        waitFor(hasSetTextAction()).performTextClearance()
        click("Lưu")
        waitFor("Đổi tên playlist").assertExists()
        waitFor(hasSetTextAction()).performTextInput("Nhạc Mới")
        click("Lưu")
        waitFor("Nhạc Mới")
        waitGone("Đổi tên playlist")
    }

    @Test
    fun deleteAsksFirstThenLeaves() {
        open()
        menu("Xóa playlist")
        // Hủy must close the confirm dialog without deleting, before the real delete is tried.
        click("Hủy")
        waitGone("Xóa playlist?")
        menu("Xóa playlist")
        click("Xóa")
        waitFor("Yêu Thích")
        waitGone("Nhạc Chill")
        assertEquals("Đã xóa playlist", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shareStartsChooserWithLink() {
        open()
        menu("Chia sẻ")
        // Robolectric records started activities on the application shadow, so the share chooser
        // can be read without showing it.
        val chooser = shadowOf(context as android.app.Application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.endsWith("/playlist/1"))
    }

    @Test
    fun addsSongToAnotherPlaylist() {
        open()
        songMenu("Thêm vào playlist khác")
        click("Yêu Thích")
        await { ShadowToast.getTextOfLatestToast() == "Đã thêm vào playlist" }
        waitGone("Yêu Thích")
        // A direct API call confirms that the song reached the backend, not just that the toast
        // appeared.
        assertTrue(runBlocking { api.playlistSongs(2, 0, 10) }.any { it.title == "Nơi Này Có Anh" })
    }

    @Test
    fun removesSong() {
        open()
        songMenu("Xóa khỏi playlist")
        waitGone("Nơi Này Có Anh")
        // With pages of 10, removing one song moves the old 11th song to 10th place, so asking the
        // server for page 1 (offset 10) would miss it.
        scrollTo("Danh sách bài hát (9)")
        // The next page must not skip the song that moved up into this one.
        scrollTo("Để Mị Nói Cho Mà Nghe")
        scrollTo("Ánh Nắng Của Anh")
    }
}
