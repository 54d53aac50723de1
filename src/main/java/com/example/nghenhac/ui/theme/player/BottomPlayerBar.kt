/*
 * Draws the compact player bar and the play/pause button it shares with the full sheet. The bar
 * only renders the PlayerState it is given and passes taps on. A tap anywhere except the button
 * opens the sheet, and the button reports a toggle.
 */
package com.example.nghenhac.ui.theme.player

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.*
import androidx.compose.material3.*
import androidx.compose.runtime.Composable
import androidx.compose.ui.*
import androidx.compose.ui.unit.dp
import com.example.nghenhac.ui.theme.components.CoverImage

@Composable
fun BottomPlayerBar(state: PlayerState, onPlayPause: () -> Unit, onOpenSheet: () -> Unit) {
    Surface(tonalElevation = 3.dp, modifier = Modifier.fillMaxWidth().clickable(onClick = onOpenSheet)) {
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(8.dp)) {
            CoverImage(state.coverArtUrl, Modifier.size(48.dp))
            Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
                // Single lines keep the bar's height fixed when a title or artist name is long.
                Text(state.title, maxLines = 1)
                Text(state.artist, maxLines = 1, style = MaterialTheme.typography.bodySmall)
            }
            PlayPauseButton(state.isPlaying, onPlayPause)
        }
    }
}

@Composable
fun PlayPauseButton(isPlaying: Boolean, onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        // The icon shows the action a tap takes: pause while playing, play otherwise.
        if (isPlaying) Icon(Icons.Default.Pause, contentDescription = "Tạm dừng")
        else Icon(Icons.Default.PlayArrow, contentDescription = "Phát")
    }
}
