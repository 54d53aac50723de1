/*
 * Lists the user's playlists and then all songs in one scrolling column. Both lists are read
 * straight from the view model's Compose state, so a finished fetch redraws the column.
 */
package com.example.nghenhac.ui.theme.home

import androidx.compose.foundation.lazy.*
import androidx.compose.runtime.Composable
import com.example.nghenhac.data.PlaylistSummaryDTO
import com.example.nghenhac.ui.theme.components.*
import com.example.nghenhac.ui.theme.player.SharedPlayerViewModel

@Composable
fun HomeScreen(
    playerViewModel: SharedPlayerViewModel,
    onPlaylistClick: (PlaylistSummaryDTO) -> Unit,
    viewModel: HomeViewModel
) {
    LazyColumn {
        item { SectionTitle("Playlist của tôi") }
        items(viewModel.myPlaylists) { playlist -> PlaylistRow(playlist) { onPlaylistClick(playlist) } }
        item { SectionTitle("Bài hát") }
        // A tap queues the whole song list and starts at the tapped index.
        itemsIndexed(viewModel.songs) { index, song ->
            SongRow(song, onClick = { playerViewModel.playSongs(viewModel.songs, index) })
        }
    }
}
