/*
 * Dialogs and a sheet for naming playlists and for adding a song to another playlist. The create
 * and rename dialogs share one private dialog that differs only in title, starting text and button
 * label, and it hands back a trimmed name. The caller decides when to close it. The add sheet
 * lists the playlists it is given and reports the id that was picked, leaving the server call and
 * the dismissal to its caller.
 */
package com.example.nghenhac.ui.theme.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.*
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.nghenhac.data.*

/** Both name dialogs: a blank name is refused here, so the dialog stays open. */
@Composable
private fun PlaylistNameDialog(
    title: String,
    initialName: String,
    confirmLabel: String,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit
) {
    // The text is seeded once per dialog composition, so a later change to initialName does not
    // reset it while the dialog stays open.
    var name by remember { mutableStateOf(initialName) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { OutlinedTextField(name, { name = it }, label = { Text("Tên playlist") }, singleLine = true) },
        confirmButton = { TextButton(onClick = { if (name.isNotBlank()) onConfirm(name.trim()) }) { Text(confirmLabel) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Hủy") } }
    )
}

@Composable
fun CreatePlaylistDialog(onDismiss: () -> Unit, onCreate: (String) -> Unit) {
    PlaylistNameDialog("Tạo playlist mới", "", "Tạo", onDismiss, onCreate)
}

@Composable
fun RenamePlaylistDialog(currentName: String, onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    PlaylistNameDialog("Đổi tên playlist", currentName, "Lưu", onDismiss, onConfirm)
}

@Composable
fun AddToPlaylistSheet(
    song: SongResponseDTO,
    myPlaylists: List<PlaylistSummaryDTO>,
    onAddClick: (Long) -> Unit,
    onDismiss: () -> Unit
) {
    ModalBottomSheet(onDismissRequest = onDismiss) {
        SectionTitle("Thêm \"${song.title}\" vào playlist")
        // The message and the empty list are both composed, so only the message shows.
        if (myPlaylists.isEmpty()) Text("Bạn chưa có playlist nào khác", Modifier.padding(16.dp))
        LazyColumn {
            items(myPlaylists) { playlist -> PlaylistRow(playlist) { onAddClick(playlist.id) } }
        }
    }
}
