/*
 * Handles the app's startup check, its navigation guard, the bottom bar and main content, and
 * logout. checkAuthState runs first: it copies the stored token into TokenHolder, which the REST
 * client reads, and picks the start route. observeNavigation then checks the stored token on every
 * back stack change. logoutCoroutine clears both token stores before going to auth, so that guard
 * finds no token afterwards. Each path that leads to auth clears the player view model, so no
 * track from an earlier session keeps playing.
 */
package com.example.nghenhac

import androidx.compose.foundation.layout.*
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.*
import androidx.compose.ui.unit.dp
import androidx.navigation.*
import com.example.nghenhac.data.*
import com.example.nghenhac.ui.navigation.Screen
import com.example.nghenhac.ui.theme.components.CoverImage
import com.example.nghenhac.ui.theme.home.HomeViewModel
import com.example.nghenhac.ui.theme.player.*
import kotlinx.coroutines.*

/** Picks the start route from the stored token, then lets the splash screen go. */
suspend fun checkAuthState(
    activity: MainActivity,
    tokenManager: TokenManager,
    route: MutableState<String>,
    showSplash: MutableState<Boolean>
) {
    // The token is stored in the holder as well as read, because the REST interceptor takes the
    // header from the holder, not from preferences.
    TokenHolder.token = withContext(Dispatchers.IO) { tokenManager.getToken() }
    // A null or blank token leaves route as the caller set it.
    if (!TokenHolder.token.isNullOrBlank()) route.value = Screen.Home.route
    // This is set last, so the route is already chosen when the splash is released.
    showSplash.value = false
}

/** Sends a user without a token back to login, and refreshes home each time it is shown. */
suspend fun observeNavigation(
    tokenManager: TokenManager,
    playerViewModel: SharedPlayerViewModel,
    homeViewModel: HomeViewModel,
    navController: NavHostController
) {
    // This collects for as long as the calling coroutine lives, and every new entry is checked
    // again, including one pushed by this guard.
    navController.currentBackStackEntryFlow.collect { entry ->
        val route = entry.destination.route
        val loggedIn = !tokenManager.getToken().isNullOrBlank()
        // Any route other than auth without a token goes to auth with the whole graph popped, so
        // Back cannot reach a screen that needs a login.
        if (route != "auth" && !loggedIn) {
            playerViewModel.clearData()
            navController.navigate("auth") { popUpTo(navController.graph.id) { inclusive = true } }
        } else if (route == Screen.Home.route && loggedIn) {
            // Home is fetched again on every arrival, including a return from a playlist, so
            // changes made there appear.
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
