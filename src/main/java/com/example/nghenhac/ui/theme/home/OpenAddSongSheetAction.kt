/*
 * Binds one song to the view model as a no-argument function, so a tap hands that song to
 * openAddSongSheet.
 */
package com.example.nghenhac.ui.theme.home

import com.example.nghenhac.data.SongResponseDTO

class OpenAddSongSheetAction(
    private val viewModel: PlaylistDetailViewModel,
    private val song: SongResponseDTO,
) : () -> Unit {
    override fun invoke() {
        viewModel.openAddSongSheet(song)
    }
}
