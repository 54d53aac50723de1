/*
 * Shows the song-list heading with a count read from uiState each time it recomposes.
 */
package com.example.nghenhac.ui.theme.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.PlaylistSongsHeaderItem(
    uiState: State<PlaylistDetailState>,
) {
    // The number is songs.size from state, so it counts only the songs currently held there, and
    // it is 0 while none are loaded.
    Text(
        text = "Danh sách bài hát (${uiState.value.songs.size})",
        modifier = Modifier.padding(start = 16.dp, bottom = 8.dp),
        style = MaterialTheme.typography.titleMedium
    )
}
