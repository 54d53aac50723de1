/*
 * Renders the confirm button of the playlist delete dialog in the theme's error colour. A tap
 * calls the view model's deletePlaylist and passes it a callback.
 */
package com.example.nghenhac.ui.theme.home

import android.content.Context
import android.widget.Toast
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
fun PlaylistDetailDeleteConfirm(
    model: PlaylistDetailViewModel,
    context: Context,
    onBackClick: () -> Unit,
) {
    TextButton(
        onClick = {
            model.deletePlaylist {
                // This runs only when deletePlaylist invokes the callback. The toast is shown
                // before onBackClick leaves the screen.
                Toast.makeText(context, "Đã xóa playlist", Toast.LENGTH_SHORT).show()
                onBackClick()
            }
        },
        colors = ButtonDefaults.textButtonColors(
            contentColor = MaterialTheme.colorScheme.error,
        ),
    ) {
        DeletePlaylistLabel()
    }
}
