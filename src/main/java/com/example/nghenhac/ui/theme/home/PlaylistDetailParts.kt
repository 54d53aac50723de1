/*
 * Composable pieces of the playlist detail screen. The top bar's menu and each song row's menu
 * close themselves before acting. Rename and delete only raise flags on the view model for its
 * dialogs, while share acts at once once the playlist has loaded. Each song row highlights the
 * track the shared player holds, and the last row asks the view model for the next page. The
 * remaining pieces are the loading spinner, the footer and the delete dialog's texts.
 */
package com.example.nghenhac.ui.theme.home

import android.content.Context
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.*
import androidx.compose.ui.unit.dp
import com.example.nghenhac.data.*
import com.example.nghenhac.ui.theme.components.SongRow
import com.example.nghenhac.ui.theme.player.*

@Composable
fun PlaylistDetailTopBar(
    onBackClick: () -> Unit,
    showMenu: Boolean,
    onShowMenuChange: (Boolean) -> Unit,
    state: PlaylistDetailState,
    context: Context,
    model: PlaylistDetailViewModel
) {
    TopAppBar(
        title = {},
        navigationIcon = {
            IconButton(onClick = onBackClick) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Quay lại") }
        },
        actions = {
            IconButton(onClick = { onShowMenuChange(true) }) { Icon(Icons.Default.MoreVert, "Tùy chọn playlist") }
            DropdownMenu(expanded = showMenu, onDismissRequest = { onShowMenuChange(false) }) {
                DropdownMenuItem(text = { Text("Đổi tên") }, onClick = {
                    onShowMenuChange(false)
                    model.showRenameDialog = true
                })
                DropdownMenuItem(text = { Text("Chia sẻ") }, onClick = {
                    onShowMenuChange(false)
                    state.playlist?.let { sharePlaylist(context, it.id, it.name) }
                })
                DropdownMenuItem(text = { Text("Xóa playlist") }, onClick = {
                    onShowMenuChange(false)
                    model.showDeleteDialog = true
                })
            }
        }
    )
}

@Composable
fun LazyItemScope.PlaylistDetailHeader(playlist: PlaylistDetailDTO?, state: PlaylistDetailState) {
    PlaylistDetailHeaderItem(playlist, rememberUpdatedState(state))
}

@Composable
fun LazyItemScope.PlaylistDetailActions(state: PlaylistDetailState) {
    PlaylistSongsHeaderItem(rememberUpdatedState(state))
}

@Composable
fun PlaylistSongItem(
    index: Int,
    song: SongResponseDTO,
    songs: List<SongResponseDTO>,
    model: PlaylistDetailViewModel,
    sharedPlayerViewModel: SharedPlayerViewModel,
    playerUiState: PlayerState,
    state: PlaylistDetailState
) {
    // Each row keeps its own menu state, so only the tapped row's menu opens.
    var showMenu by remember { mutableStateOf(false) }
    SongRow(
        song = song,
        onClick = PlaySongAction(model, index, sharedPlayerViewModel),
        highlighted = playerUiState.currentMediaId == song.id.toString()
    ) {
        IconButton(onClick = { showMenu = true }) { Icon(Icons.Default.MoreVert, "Tùy chọn bài hát") }
        DropdownMenu(expanded = showMenu, onDismissRequest = { showMenu = false }) {
            DropdownMenuItem(text = { Text("Thêm vào playlist khác") }, onClick = {
                showMenu = false
                OpenAddSongSheetAction(model, song)()
            })
            DropdownMenuItem(text = { Text("Xóa khỏi playlist") }, onClick = {
                showMenu = false
                RemoveSongFromPlaylistAction(model, song)()
            })
        }
    }
    // Reaching the last row asks for the next page; keyed on the size, so each page asks once.
    if (index == songs.lastIndex) {
        // Example: with ten songs, row 9 asks once. When the list grows to twenty, row 9 is no
        // longer last, and row 19 starts its own effect with the new key.
        LaunchedEffect(songs.size) { LoadMoreAction(model)() }
    }
}

@Composable
fun LoadingMoreItem() {
    Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

@Composable
fun PlaylistFooter() {
    Spacer(Modifier.height(24.dp))
}

@Composable
fun PlaylistDetailDeleteTitle() = Text("Xóa playlist?")

@Composable
fun PlaylistDetailDeleteText() = Text("Playlist và danh sách bài hát của nó sẽ bị xóa vĩnh viễn.")

@Composable
fun DeletePlaylistLabel() = Text("Xóa")

@Composable
fun DismissDeleteDialogLabel() = Text("Hủy")
