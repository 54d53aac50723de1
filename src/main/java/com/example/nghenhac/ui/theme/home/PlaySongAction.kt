/*
 * Captures a list index and the shared player view model as a no-argument function. Invoking it
 * forwards both unchanged to onSongSelected, and the index is not checked here.
 */
package com.example.nghenhac.ui.theme.home

import com.example.nghenhac.ui.theme.player.SharedPlayerViewModel

class PlaySongAction(
    private val viewModel: PlaylistDetailViewModel,
    private val index: Int,
    private val sharedPlayerViewModel: SharedPlayerViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onSongSelected(index, sharedPlayerViewModel)
    }
}
