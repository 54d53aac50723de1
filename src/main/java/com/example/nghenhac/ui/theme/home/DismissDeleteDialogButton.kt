/*
 * Renders the dismiss button of the delete dialog. A tap only sets the view model's
 * showDeleteDialog to false and deletes nothing.
 */
package com.example.nghenhac.ui.theme.home

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
fun PlaylistDetailDeleteDismiss(
    model: PlaylistDetailViewModel,
) {
    TextButton(onClick = { model.showDeleteDialog = false }) {
        DismissDeleteDialogLabel()
    }
}
