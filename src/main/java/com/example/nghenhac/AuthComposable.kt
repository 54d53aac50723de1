/*
 * Shows the login screen as a navigation destination. On login it clears the shared player and
 * home view models, loads home data only if a token is present, and replaces the auth entry with
 * home.
 */
package com.example.nghenhac

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.nghenhac.data.TokenHolder
import com.example.nghenhac.ui.theme.auth.AuthScreen
import com.example.nghenhac.ui.theme.home.HomeViewModel
import com.example.nghenhac.ui.theme.player.SharedPlayerViewModel

class AuthComposable(
    private val playerViewModel: SharedPlayerViewModel,
    private val homeViewModel: HomeViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Both view models are cleared first so data from an earlier session is dropped before new
        // data loads. Popping "auth" inclusively stops back from returning to login.
        AuthScreen(onLogin = {
            playerViewModel.clearData()
            homeViewModel.clearData()
            if (!TokenHolder.token.isNullOrBlank()) {
                homeViewModel.fetchAllHomeData()
            }
            navController.navigate("home") { popUpTo("auth") { inclusive = true } }
        })
    }
}
