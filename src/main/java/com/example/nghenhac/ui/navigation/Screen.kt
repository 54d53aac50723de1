/*
 * Describes the bottom bar's four entries by route, label and icon. Route strings must match the
 * literals used elsewhere: Home's "home" is what the login handler navigates to and what
 * observeNavigation compares against.
 */
package com.example.nghenhac.ui.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.filled.*
import androidx.compose.ui.graphics.vector.ImageVector

/** The bottom bar's entries; only Home and Search are navigation routes. */
sealed class Screen(val route: String, val label: String, val navIcon: ImageVector) {
    object Home : Screen("home", "Trang chủ", Icons.Default.Home)
    object Search : Screen("search", "Tìm kiếm", Icons.Default.Search)
    object AddPlaylist : Screen("add_playlist", "Tạo playlist", Icons.Default.Add)
    object Logout : Screen("logout", "Đăng xuất", Icons.AutoMirrored.Filled.ExitToApp)
}
