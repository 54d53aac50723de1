/*
 * Builds the app's navigation graph. An instance holds the controller, both shared view models and
 * a mutable start route. Invoking it with scaffold padding emits a NavHost with four destinations,
 * and each destination creates a small wrapper class that it calls with its animation scope and
 * back-stack entry.
 */
package com.example.nghenhac

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.NavHost
import androidx.navigation.navArgument
import com.example.nghenhac.ui.navigation.Screen
import com.example.nghenhac.ui.theme.home.HomeViewModel
import com.example.nghenhac.ui.theme.player.SharedPlayerViewModel

class NavHostContent(
    private val navController: NavHostController,
    private val playerViewModel: SharedPlayerViewModel,
    private val homeViewModel: HomeViewModel,
    private val startDestination: MutableState<String>
) {
    /**
     * Reading startDestination.value here means that changing the state recomposes NavHost
     * with the new start route.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The builder lambda is remembered, keyed on the two view models and the controller, so
        // recomposing for a new start route or new padding reuses the same route table unless one
        // of those objects is replaced.
        NavHost(
            navController = navController,
            startDestination = startDestination.value,
            modifier = Modifier.padding(paddingValues),
            builder = remember(playerViewModel, homeViewModel, navController) {
                {
                    // Auth and playlist use literal route strings that must match the strings
                    // callers navigate with, while Home and Search take theirs from Screen.
                    composable(route = "auth") { AuthComposable(playerViewModel, homeViewModel, navController)(this, it) }
                    composable(route = Screen.Home.route) { HomeComposable(playerViewModel, navController, homeViewModel)(this, it) }
                    composable(route = Screen.Search.route) { SearchComposable(playerViewModel, navController)(this, it) }
                    // SearchComposable navigates to playlist/$playlistId with a Long, which
                    // matches this LongType argument, so playlist/42 puts 42L under playlistId in
                    // the entry's arguments.
                    composable(
                        route = "playlist/{playlistId}",
                        arguments = listOf(navArgument("playlistId") { type = NavType.LongType })
                    ) { PlaylistDetailComposable(playerViewModel, navController)(this, it) }
                }
            }
        )
    }
}
