/*
 * Checks the first screen: login without a saved token, and home with playlists and songs once
 * an's token is stored.
 */
package com.example.nghenhac

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppTest() {
    @Test
    fun withoutTokenShowsLogin() {
        launch()
        waitFor("Mật khẩu")
    }

    @Test
    fun withTokenShowsHome() {
        launch("an")
        waitFor("Nhạc Chill")
        waitFor("Lạc Trôi")
    }
}
