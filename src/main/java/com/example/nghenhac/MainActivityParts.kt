package com.example.nghenhac

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import com.example.nghenhac.data.TokenHolder
import com.example.nghenhac.data.TokenManager
import com.example.nghenhac.ui.navigation.Screen
import com.example.nghenhac.ui.theme.components.CoverImage
import com.example.nghenhac.ui.theme.home.HomeViewModel
import com.example.nghenhac.ui.theme.player.PlayPauseButton
import com.example.nghenhac.ui.theme.player.PlayerState
import com.example.nghenhac.ui.theme.player.SharedPlayerViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Picks the start route from the stored token, then lets the splash screen go. */
suspend fun checkAuthState(
    activity: MainActivity,
    tokenManager: TokenManager,
    route: MutableState<String>,
    showSplash: MutableState<Boolean>
) {
    TokenHolder.token = withContext(Dispatchers.IO) { tokenManager.getToken() }
    if (!TokenHolder.token.isNullOrBlank()) route.value = Screen.Home.route
    showSplash.value = false
}

/** Sends a user without a token back to login, and refreshes home each time it is shown. */
suspend fun observeNavigation(
    tokenManager: TokenManager,
    playerViewModel: SharedPlayerViewModel,
    homeViewModel: HomeViewModel,
    navController: NavHostController
) {
    navController.currentBackStackEntryFlow.collect { entry ->
        val route = entry.destination.route
        val loggedIn = !tokenManager.getToken().isNullOrBlank()
        if (route != "auth" && !loggedIn) {
            playerViewModel.clearData()
            navController.navigate("auth") { popUpTo(navController.graph.id) { inclusive = true } }
        } else if (route == Screen.Home.route && loggedIn) {
            homeViewModel.fetchAllHomeData()
        }
    }
}

@Composable
fun mainBottomBar(
    currentDestination: NavDestination?,
    playerState: PlayerState,
    playerViewModel: SharedPlayerViewModel,
    isPlayerSheetVisible: Boolean,
    navController: NavHostController,
    homeViewModel: HomeViewModel,
    activity: MainActivity,
    tokenManager: TokenManager
) {
    MainActivityBottomBarContent(
        currentDestination,
        rememberUpdatedState(playerState),
        playerViewModel,
        rememberUpdatedState(isPlayerSheetVisible),
        navController,
        homeViewModel,
        activity,
        tokenManager
    )()
}

@Composable
fun mainContent(
    innerPadding: PaddingValues,
    rootNavController: NavHostController,
    playerViewModel: SharedPlayerViewModel,
    homeViewModel: HomeViewModel,
    authState: MutableState<String>
) {
    NavHostContent(rootNavController, playerViewModel, homeViewModel, authState)(innerPadding)
}

/** The full player shown in the bottom sheet. */
@Composable
fun playerSheetContent(playerViewModel: SharedPlayerViewModel, playerState: PlayerState) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CoverImage(playerState.coverArtUrl, Modifier.fillMaxWidth().aspectRatio(1f))
        Text(playerState.title, style = MaterialTheme.typography.headlineSmall)
        Text(playerState.artist, color = MaterialTheme.colorScheme.onSurfaceVariant)
        PlayPauseButton(playerState.isPlaying) {
            if (playerState.isPlaying) playerViewModel.pause() else playerViewModel.play()
        }
    }
}

/** Runs on the IO dispatcher; the player and navigation are touched on the main thread only. */
suspend fun logoutCoroutine(
    tokenManager: TokenManager,
    playerViewModel: SharedPlayerViewModel,
    navController: NavHostController
) {
    tokenManager.clearToken()
    TokenHolder.token = null
    withContext(Dispatchers.Main) {
        playerViewModel.clearData()
        navController.navigate("auth") { popUpTo(navController.graph.id) { inclusive = true } }
    }
}
