package com.example.nghenhac

import androidx.compose.runtime.Composable
import com.example.nghenhac.ui.theme.auth.AuthScreen

class AuthComposable(
    private val playerViewModel: com.example.nghenhac.ui.theme.player.SharedPlayerViewModel,
    private val homeViewModel: com.example.nghenhac.ui.theme.home.HomeViewModel,
    private val navController: androidx.navigation.NavHostController
) {
    @Composable
    operator fun invoke(
        scope: androidx.compose.animation.AnimatedContentScope,
        backStackEntry: androidx.navigation.NavBackStackEntry
    ) {
        // Both view models are cleared so no previous account's data remains, and home data loads
        // only with a token. Popping auth inclusively stops Back returning to login.
        AuthScreen(onLogin = {
            playerViewModel.clearData()
            homeViewModel.clearData()
            if (!com.example.nghenhac.data.TokenHolder.token.isNullOrBlank()) {
                homeViewModel.fetchAllHomeData()
            }
            navController.navigate("home") { popUpTo("auth") { inclusive = true } }
        })
    }
}
