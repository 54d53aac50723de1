package com.example.nghenhac.ui.theme.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.nghenhac.data.PlaylistSummaryDTO
import com.example.nghenhac.data.SongResponseDTO

@Composable
private fun PlaylistNameDialog(
    title: String,
    initialName: String,
    confirmLabel: String,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit
) {
    var name by remember { mutableStateOf(initialName) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { OutlinedTextField(name, { name = it }, label = { Text("Tên playlist") }, singleLine = true) },
        confirmButton = { TextButton(onClick = { onConfirm(name.trim()) }) { Text(confirmLabel) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Hủy") } }
    )
}

@Composable
fun CreatePlaylistDialog(onDismiss: () -> Unit, onCreate: (String) -> Unit) {
    PlaylistNameDialog("Tạo playlist mới", "", "Tạo", onDismiss, onCreate)
}

@Composable
fun RenamePlaylistDialog(currentName: String, onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    PlaylistNameDialog("Đổi tên playlist", currentName, "Lưu", onDismiss) { if (it.isNotBlank()) onConfirm(it) }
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
        if (myPlaylists.isEmpty()) Text("Bạn chưa có playlist nào khác", Modifier.padding(16.dp))
        LazyColumn {
            items(myPlaylists) { playlist -> PlaylistRow(playlist) { onAddClick(playlist.id) } }
        }
    }
}
