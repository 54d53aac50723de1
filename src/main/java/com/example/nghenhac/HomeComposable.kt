package com.example.nghenhac

import androidx.compose.runtime.Composable
import com.example.nghenhac.ui.theme.home.HomeScreen

class HomeComposable(
    private val playerViewModel: com.example.nghenhac.ui.theme.player.SharedPlayerViewModel,
    private val navController: androidx.navigation.NavHostController,
    private val homeViewModel: com.example.nghenhac.ui.theme.home.HomeViewModel
) {
    @Composable
    operator fun invoke(
        scope: androidx.compose.animation.AnimatedContentScope,
        backStackEntry: androidx.navigation.NavBackStackEntry
    ) {
        // This is the same homeViewModel instance that the login handler clears and refills. The
        // playlist route is built from the playlist id.
        HomeScreen(
            playerViewModel = playerViewModel,
            onPlaylistClick = { playlist -> navController.navigate("playlist/${playlist.id}") },
            viewModel = homeViewModel
        )
    }
}
