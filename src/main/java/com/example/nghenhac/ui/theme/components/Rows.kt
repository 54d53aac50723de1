/*
 * Row building blocks shared by the home and playlist screens: a section heading, a song row and a
 * playlist row. Each row is a Material ListItem that is clickable as a whole. Callers pass the
 * click handlers, and these rows hold no state of their own.
 */
package com.example.nghenhac.ui.theme.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.material3.*
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.nghenhac.data.*

@Composable
fun SectionTitle(text: String) {
    Text(text, style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(16.dp, 12.dp))
}

/** One song with its cover; a highlighted row is the song the player holds. */
@Composable
fun SongRow(
    song: SongResponseDTO,
    onClick: () -> Unit,
    highlighted: Boolean = false,
    trailing: @Composable (() -> Unit)? = null
) {
    // The trailing slot is optional. Playlist detail uses it for the per-song menu, whose icon
    // button takes its own clicks apart from the row.
    ListItem(
        headlineContent = {
            Text(
                song.title,
                color = if (highlighted) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                fontWeight = if (highlighted) FontWeight.Bold else null
            )
        },
        supportingContent = { Text(song.artistName) },
        leadingContent = { CoverImage(song.coverArtUrl, Modifier.size(48.dp)) },
        trailingContent = trailing,
        modifier = Modifier.clickable(onClick = onClick)
    )
}

@Composable
fun PlaylistRow(playlist: PlaylistSummaryDTO, onClick: () -> Unit) {
    ListItem(
        headlineContent = { Text(playlist.name) },
        supportingContent = { Text("${playlist.songCount} bài hát") },
        modifier = Modifier.clickable(onClick = onClick)
    )
}
