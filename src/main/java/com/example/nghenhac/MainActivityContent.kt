/*
 * Hosts the app's root Compose UI, holding the splash screen until checkAuthState finishes with
 * the shared splash and route states. It then builds the navigation controller and the two view
 * models, and shares them with the bottom bar, the main content, the playlist dialog and the
 * player sheet. observeNavigation starts once the splash branch gives way to the content branch.
 */
package com.example.nghenhac

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.core.splashscreen.SplashScreen
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.example.nghenhac.data.TokenManager
import com.example.nghenhac.ui.theme.components.CreatePlaylistDialog
import com.example.nghenhac.ui.theme.home.HomeViewModel
import com.example.nghenhac.ui.theme.player.SharedPlayerViewModel

class MainActivityContent(private val activity: MainActivity, private val splashScreen: SplashScreen) {
    @Composable
    operator fun invoke() {
        // Only checkAuthState receives this flag, so the content branch stays hidden until that
        // call sets it false.
        val showSplash = remember { mutableStateOf(true) }
        // Starts at "auth" and is passed as authState to mainContent; checkAuthState may replace
        // it.
        val route = remember { mutableStateOf("auth") }
        // Built from the application context, so it does not hold the activity.
        val tokenManager = TokenManager(activity.applicationContext)
        // Keyed on Unit, so it runs once when this composable enters composition, using the first
        // TokenManager instance.
        LaunchedEffect(Unit) { checkAuthState(activity, tokenManager, route, showSplash) }
        if (showSplash.value) {
            // The condition reads showSplash on every check, so the system splash stays up exactly
            // while the flag is true; remember keeps one condition object across recompositions.
            val condition = remember { SplashScreen.KeepOnScreenCondition { showSplash.value } }
            splashScreen.setKeepOnScreenCondition(condition)
        } else {
            val rootNavController = rememberNavController()
            // viewModel() resolves from the same owner on each call, so the bar, content and sheet
            // share these instances.
            val playerViewModel: SharedPlayerViewModel = viewModel()
            val homeViewModel: HomeViewModel = viewModel()
            val playerState by playerViewModel.playerState.collectAsState()
            val navBackStackEntry by rootNavController.currentBackStackEntryAsState()
            val currentDestination = navBackStackEntry?.destination
            val isPlayerSheetVisible by playerViewModel.isPlayerSheetVisible.collectAsState()
            // Skipping the partial state makes the sheet open straight to full height.
            val modalBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            // Runs once after the splash ends, because this branch only composes then.
            LaunchedEffect(Unit) { observeNavigation(tokenManager, playerViewModel, homeViewModel, rootNavController) }
            Scaffold(
                bottomBar = {
                    mainBottomBar(
                        currentDestination = currentDestination,
                        playerState = playerState,
                        playerViewModel = playerViewModel,
                        isPlayerSheetVisible = isPlayerSheetVisible,
                        navController = rootNavController,
                        homeViewModel = homeViewModel,
                        activity = activity,
                        tokenManager = tokenManager
                    )
                }
            ) { innerPadding ->
                mainContent(
                    innerPadding = innerPadding,
                    rootNavController = rootNavController,
                    playerViewModel = playerViewModel,
                    homeViewModel = homeViewModel,
                    authState = route
                )
            }
            if (homeViewModel.isCreatePlaylistDialogOpen) {
                // Keying on the view model keeps the same lambda instances across recompositions.
                val onDismiss = remember(homeViewModel) { { homeViewModel.closeCreateDialog() } }
                val onCreate = remember(homeViewModel) { { name: String -> homeViewModel.createPlaylist(name) } }
                CreatePlaylistDialog(onDismiss = onDismiss, onCreate = onCreate)
            }
            if (isPlayerSheetVisible) {
                // The sheet is drawn over the Scaffold; dismissing it calls closePlayerSheet,
                // which is expected to clear isPlayerSheetVisible.
                ModalBottomSheet(
                    onDismissRequest = remember(playerViewModel) { { playerViewModel.closePlayerSheet() } },
                    modifier = Modifier.fillMaxSize(),
                    sheetState = modalBottomSheetState,
                    contentWindowInsets = { WindowInsets(0, 0, 0, 0) }
                ) {
                    // Zero content insets mean playerSheetContent gets no system-bar padding from
                    // the sheet.
                    playerSheetContent(playerViewModel, playerState)
                }
            }
        }
    }
}
