/*
 * Builds the top item of the playlist detail list: a cover collage drawn from the songs held in
 * uiState, then the playlist name and an owner line. The collage and the texts come from different
 * inputs, so covers can appear while playlist is still null. In that case the name is empty and
 * the owner shows "...".
 */
package com.example.nghenhac.ui.theme.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.nghenhac.data.PlaylistDetailDTO
import com.example.nghenhac.ui.theme.components.PlaylistCoverGrid

@Composable
fun LazyItemScope.PlaylistDetailHeaderItem(
    playlist: PlaylistDetailDTO?,
    uiState: State<PlaylistDetailState>,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Dynamic Collage
        // Songs without a cover URL are dropped before the cap of four. So 6 songs with 3 covers
        // give a 3-cover grid, and none with covers gives an empty grid.
        val collageUrls = uiState.value.songs.mapNotNull { it.coverArtUrl }
        
        // The size of 220dp and aspectRatio(1f) both ask for a square. The shadow and the clip use
        // the same medium shape, so the shadow follows the clipped outline.
        PlaylistCoverGrid(
            urls = collageUrls.take(4),
            modifier = Modifier
                .size(220.dp)
                .aspectRatio(1f)
                .shadow(elevation = 12.dp, shape = MaterialTheme.shapes.medium)
                .clip(MaterialTheme.shapes.medium)
        )
        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = playlist?.name ?: "",
            style = MaterialTheme.typography.headlineMedium,
            fontWeight = FontWeight.Bold
        )
        // The prefix text is always shown. Only the owner part falls back to "..." while playlist
        // is null.
        Text(
            text = "Tạo bởi ${playlist?.ownerUsername ?: "..."}",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
