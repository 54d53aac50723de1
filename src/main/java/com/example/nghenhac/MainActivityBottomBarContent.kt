/*
 * Builds the main activity's bottom area: a mini player bar above a navigation bar, with both
 * hidden on the auth route. Player state and sheet visibility are read as Compose State, so it
 * recomposes when they change. Home and Search navigate, Add Playlist opens a dialog, and Logout
 * runs logoutCoroutine in a background coroutine.
 */
package com.example.nghenhac

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import com.example.nghenhac.data.TokenManager
import com.example.nghenhac.ui.navigation.Screen
import com.example.nghenhac.ui.theme.home.HomeViewModel
import com.example.nghenhac.ui.theme.player.BottomPlayerBar
import com.example.nghenhac.ui.theme.player.PlayerState
import com.example.nghenhac.ui.theme.player.SharedPlayerViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivityBottomBarContent(
    private val currentDestination: NavDestination?,
    private val playerState: State<PlayerState>,
    private val playerViewModel: SharedPlayerViewModel,
    private val isSheetVisible: State<Boolean>,
    private val navController: NavHostController,
    private val homeViewModel: HomeViewModel,
    private val activity: MainActivity,
    private val tokenManager: TokenManager
) {
    @Composable
    operator fun invoke() {
        // The player bar and navigation bar are hidden on the auth screen
        if (currentDestination?.route != "auth") {
            Column {
                // The mini player appears only when a media id is set and the full player sheet is
                // closed, so the two are never shown together.
                if (playerState.value.currentMediaId.isNotBlank() && !isSheetVisible.value) {
                    BottomPlayerBar(
                        state = playerState.value,
                        onPlayPause = {
                            if (playerState.value.isPlaying) playerViewModel.pause() else playerViewModel.play()
                        },
                        onOpenSheet = { playerViewModel.openPlayerSheet() }
                    )
                }

                // A tab is selected when any destination in the current hierarchy has its route,
                // so nested destinations keep it highlighted. A null destination selects no tab.
                NavigationBar {
                    listOf(Screen.Home, Screen.Search, Screen.AddPlaylist, Screen.Logout).forEach { screen ->
                        NavigationBarItem(
                            icon = { Icon(screen.navIcon, contentDescription = null) },
                            label = { Text(screen.label) },
                            selected = currentDestination?.hierarchy?.any { it.route == screen.route } == true,
                            onClick = {
                                when (screen) {
                                    // Popping to the start destination with saveState, together
                                    // with launchSingleTop and restoreState, keeps one copy of
                                    // each tab and restores its saved state when it is picked
                                    // again.
                                    Screen.Home, Screen.Search -> {
                                        navController.navigate(screen.route) {
                                            popUpTo(navController.graph.findStartDestination().id) {
                                                saveState = true
                                            }
                                            launchSingleTop = true
                                            restoreState = true
                                        }
                                    }
                                    // Add Playlist does not navigate. It only opens the create
                                    // dialog in the home view model.
                                    Screen.AddPlaylist -> {
                                        homeViewModel.openCreateDialog()
                                    }
                                    Screen.Logout -> {
                                        // The coroutine uses the activity's lifecycleScope on
                                        // Dispatchers.IO, so logout work is cancelled if the
                                        // activity is destroyed.
                                        activity.lifecycleScope.launch(Dispatchers.IO) {
                                            logoutCoroutine(tokenManager, playerViewModel, navController)
                                        }
                                    }
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}
