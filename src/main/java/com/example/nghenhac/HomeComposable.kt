/*
 * Shows the home screen as a navigation destination, passing the shared player and home view
 * models through and turning a playlist tap into navigation.
 */
package com.example.nghenhac

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.nghenhac.ui.theme.home.HomeScreen
import com.example.nghenhac.ui.theme.home.HomeViewModel
import com.example.nghenhac.ui.theme.player.SharedPlayerViewModel

class HomeComposable(
    private val playerViewModel: SharedPlayerViewModel,
    private val navController: NavHostController,
    private val homeViewModel: HomeViewModel
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // A playlist with id 7 opens the route "playlist/7". The scope and backStackEntry
        // parameters are not used.
        HomeScreen(
            playerViewModel = playerViewModel,
            onPlaylistClick = { playlist -> navController.navigate("playlist/${playlist.id}") },
            viewModel = homeViewModel
        )
    }
}
