/*
 * Shows one playlist's detail screen from PlaylistDetailViewModel: a top bar with a menu, then
 * either a spinner or a lazy list of header, action row, songs and footer. Rename and delete
 * dialogs and an add-to-another-playlist sheet appear on top while the view model's matching flag
 * or selected song is set. Song rows also receive SharedPlayerViewModel and its collected player
 * state. sharePlaylist sends the playlist's name and link through the system share chooser.
 */
package com.example.nghenhac.ui.theme.home

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.nghenhac.data.PlaylistDetailDTO
import com.example.nghenhac.ui.theme.components.AddToPlaylistSheet
import com.example.nghenhac.ui.theme.components.RenamePlaylistDialog
import com.example.nghenhac.ui.theme.player.PlayerState
import com.example.nghenhac.ui.theme.player.SharedPlayerViewModel

/**
 * Reads three state sources (the playlist view model's uiState, the shared player's playerState
 * and the local menu flag), so any change to one of them recomposes this screen.
 */
@Composable
fun PlaylistDetailScreen(
    viewModel: PlaylistDetailViewModel = viewModel(),
    sharedPlayerViewModel: SharedPlayerViewModel,
    onBackClick: () -> Unit
) {
    // collectAsState turns the StateFlow into Compose State, so each new emission redraws the top
    // bar, list and dialogs below.
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val playerUiState by sharedPlayerViewModel.playerState.collectAsState()

    // The menu flag lives only in this composable through remember. The top bar gets both the
    // value and a setter, so it opens and closes its own menu.
    var showMenu by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            PlaylistDetailTopBar(
                onBackClick = onBackClick,
                showMenu = showMenu,
                onShowMenuChange = { showMenu = it },
                state = state,
                context = context,
                model = viewModel
            )
        }
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {

            // The spinner shows only while loading with no playlist yet. Once a playlist has
            // loaded, later loads keep the list on screen, so a refresh or next page does not
            // blank the content.
            if (state.isLoading && state.playlist == null) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            } else {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    playlistContent(
                        model = viewModel,
                        playlist = state.playlist,
                        state = state,
                        sharedPlayerViewModel = sharedPlayerViewModel,
                        playerUiState = playerUiState
                    )
                }
            }
        }

        // === DIALOG: ĐỔI TÊN PLAYLIST ===
        if (viewModel.showRenameDialog) {
            // A null playlist gives an empty currentName. Dismissing clears the view model flag,
            // and confirming hands the new name to renamePlaylist.
            RenamePlaylistDialog(
                currentName = state.playlist?.name ?: "",
                onDismiss = { viewModel.showRenameDialog = false },
                onConfirm = { newName -> viewModel.renamePlaylist(newName) }
            )
        }

        // === DIALOG: XÓA PLAYLIST ===
        if (viewModel.showDeleteDialog) {
            // Stays open while showDeleteDialog is true. The confirm button gets context and
            // onBackClick, and the dismiss button gets only the view model.
            AlertDialog(
                onDismissRequest = { viewModel.showDeleteDialog = false },
                confirmButton = {
                    PlaylistDetailDeleteConfirm(
                        model = viewModel,
                        context = context,
                        onBackClick = onBackClick
                    )
                },
                dismissButton = {
                    PlaylistDetailDeleteDismiss(model = viewModel)
                },
                title = { PlaylistDetailDeleteTitle() },
                text = { PlaylistDetailDeleteText() }
            )
        }

        // === BOTTOM SHEET THÊM BÀI VÀO PLAYLIST KHÁC ===
        viewModel.selectedSongToAdd?.let { song ->
            AddToPlaylistSheet(
                song = song,
                myPlaylists = state.myPlaylists,
                onAddClick = { playlistId ->
                    viewModel.addSongToOtherPlaylist(playlistId)
                },
                onDismiss = { viewModel.closeAddSongSheet() }
            )
        }
    }
}

// === DELEGATE CHO LIST CONTENT ===
private fun LazyListScope.playlistContent(
    model: PlaylistDetailViewModel,
    playlist: PlaylistDetailDTO?,
    state: PlaylistDetailState,
    sharedPlayerViewModel: SharedPlayerViewModel,
    playerUiState: PlayerState
) {
    // Header
    item { PlaylistDetailHeader(playlist = playlist, state = state) }

    // Hàng nút hành động
    item { PlaylistDetailActions(state = state) }

    // Danh sách bài hát
    itemsIndexed(state.songs) { index, song ->
        PlaylistSongItem(
            index = index,
            song = song,
            songs = state.songs,
            model = model,
            sharedPlayerViewModel = sharedPlayerViewModel,
            playerUiState = playerUiState,
            state = state
        )
    }

    // The loading-more row sits after the songs and only while isLoadingMore is set. Because the
    // footer is added next and unconditionally, it always stays the last item.
    if (model.isLoadingMore) {
        item {
            LoadingMoreItem()
        }
    }
    item { PlaylistFooter() }
}

// === HÀM SHARE PLAYLIST ===
fun sharePlaylist(
    context: Context,
    playlistId: Long,
    playlistName: String
) {
    // The link embeds only the playlist id, so the name appears only in the message text.
    val shareUrl = "https://api.playlist-share.example/playlist/$playlistId"
    val shareText = "Nghe playlist \"$playlistName\" cực hay này nè:\n$shareUrl"
    // ACTION_SEND with type text/plain and EXTRA_TEXT lets any app that accepts plain text receive
    // the message.
    val intent = Intent().apply {
        action = Intent.ACTION_SEND
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, shareText)
    }
    // Wrapping the intent in createChooser shows the app picker on every share.
    context.startActivity(Intent.createChooser(intent, "Chia sẻ playlist qua..."))
}
