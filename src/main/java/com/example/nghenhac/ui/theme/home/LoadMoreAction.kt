/*
 * Wraps the view model's suspending loadMore, so it must be invoked from a coroutine.
 */
package com.example.nghenhac.ui.theme.home

class LoadMoreAction(
    private val viewModel: PlaylistDetailViewModel,
) {
    suspend operator fun invoke() {
        viewModel.loadMore()
    }
}
