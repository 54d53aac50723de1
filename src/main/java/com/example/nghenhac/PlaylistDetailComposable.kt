/*
 * Wraps PlaylistDetailScreen as a navigation destination, passing it the shared player view model
 * and a back action that pops the controller's stack.
 */
package com.example.nghenhac

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.nghenhac.ui.theme.home.PlaylistDetailScreen
import com.example.nghenhac.ui.theme.player.SharedPlayerViewModel

class PlaylistDetailComposable(
    private val playerViewModel: SharedPlayerViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The back callback is remembered per controller, so the screen receives the same lambda
        // instance across recompositions.
        PlaylistDetailScreen(
            sharedPlayerViewModel = playerViewModel,
            onBackClick = remember(navController) { { navController.popBackStack() } }
        )
    }
}
