/*
 * Binds one song to the view model as a no-argument function. Invoking it passes only that song's
 * id to removeSongFromPlaylist.
 */
package com.example.nghenhac.ui.theme.home

import com.example.nghenhac.data.SongResponseDTO

class RemoveSongFromPlaylistAction(
    private val viewModel: PlaylistDetailViewModel,
    private val song: SongResponseDTO,
) : () -> Unit {
    override fun invoke() {
        viewModel.removeSongFromPlaylist(song.id)
    }
}
