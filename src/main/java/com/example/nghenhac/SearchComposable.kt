/*
 * Adapts SearchScreen to a navigation destination, giving it the shared player view model, a close
 * action that pops the back stack, and a callback that opens a playlist's route.
 */
package com.example.nghenhac

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.nghenhac.ui.theme.player.SharedPlayerViewModel
import com.example.nghenhac.ui.theme.search.SearchScreen

class SearchComposable(
    private val playerViewModel: SharedPlayerViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Both callbacks are remembered per controller. A playlist id of 7 navigates to
        // playlist/7, and NavHostContent's LongType argument turns that back into a Long.
        SearchScreen(
            playerViewModel = playerViewModel,
            onClose = remember(navController) { { navController.popBackStack() } },
            onNavigateToPlaylist = remember(navController) { { playlistId: Long -> navController.navigate("playlist/$playlistId") } }
        )
    }
}
