package com.example.nghenhac.ui.theme.player

/** What the mini player and the sheet show; a blank currentMediaId means nothing is loaded. */
data class PlayerState(
    val currentMediaId: String = "",
    val isPlaying: Boolean = false,
    val title: String = "",
    val artist: String = "",
    val coverArtUrl: String? = null,
)
