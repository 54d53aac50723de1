/*
 * Draws the search page: a back button and a query field above a lazy list of the song and
 * playlist results held by SearchViewModel. Each keystroke goes to onQueryChange, and the list
 * recomposes whenever the view model replaces its results.
 */
package com.example.nghenhac.ui.theme.search

import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.*
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.*
import androidx.compose.runtime.Composable
import androidx.compose.ui.*
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.nghenhac.ui.theme.components.*
import com.example.nghenhac.ui.theme.player.SharedPlayerViewModel

@Composable
fun SearchScreen(
    playerViewModel: SharedPlayerViewModel,
    onClose: () -> Unit,
    onNavigateToPlaylist: (Long) -> Unit,
    viewModel: SearchViewModel = viewModel()
) {
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onClose) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Quay lại") }
            OutlinedTextField(
                viewModel.query, viewModel::onQueryChange, Modifier.weight(1f).padding(end = 8.dp),
                placeholder = { Text("Tìm bài hát, nghệ sĩ, playlist") },
                singleLine = true
            )
        }
        LazyColumn {
            // A heading shows only when its section has results, so a blank query leaves the list
            // empty.
            if (viewModel.songs.isNotEmpty()) item { SectionTitle("Bài hát") }
            // Passes the whole result list together with the tapped index, not just the one song.
            itemsIndexed(viewModel.songs) { index, song ->
                SongRow(song, onClick = { playerViewModel.playSongs(viewModel.songs, index) })
            }
            if (viewModel.playlists.isNotEmpty()) item { SectionTitle("Playlist") }
            items(viewModel.playlists) { playlist -> PlaylistRow(playlist) { onNavigateToPlaylist(playlist.id) } }
        }
    }
}
