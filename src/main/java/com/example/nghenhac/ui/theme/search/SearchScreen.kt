package com.example.nghenhac.ui.theme.search

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.nghenhac.ui.theme.components.PlaylistRow
import com.example.nghenhac.ui.theme.components.SectionTitle
import com.example.nghenhac.ui.theme.components.SongRow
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
            if (viewModel.songs.isNotEmpty()) item { SectionTitle("Bài hát") }
            itemsIndexed(viewModel.songs) { index, song ->
                SongRow(song, onClick = { playerViewModel.playSongs(viewModel.songs, index) })
            }
            if (viewModel.playlists.isNotEmpty()) item { SectionTitle("Playlist") }
            items(viewModel.playlists) { playlist -> PlaylistRow(playlist) { onNavigateToPlaylist(playlist.id) } }
        }
    }
}
