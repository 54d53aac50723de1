/*
 * Wraps one ExoPlayer and republishes its state as a PlayerState flow for the screens. Commands go
 * straight to the player. After each batch of events, the player's listener rebuilds the whole
 * state from the current item and the play/pause status, so the flow follows the player rather
 * than the commands. A second flow holds whether the full player sheet is open, and clearData
 * stops and empties the player and resets both flows.
 */
package com.example.nghenhac.ui.theme.player

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.media3.common.*
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.ExoPlayer
import com.example.nghenhac.data.SongResponseDTO
import kotlinx.coroutines.flow.*

/** One player for the whole activity, so playback carries over between screens. */
class SharedPlayerViewModel(application: Application) : AndroidViewModel(application) {
    private val player = ExoPlayer.Builder(application).build()
    private val _playerState = MutableStateFlow(PlayerState())
    val playerState: StateFlow<PlayerState> = _playerState
    private val _isPlayerSheetVisible = MutableStateFlow(false)
    val isPlayerSheetVisible: StateFlow<Boolean> = _isPlayerSheetVisible

    init {
        player.addListener(object : Player.Listener {
            // onEvents fires once per batch, so one rebuild covers changes that arrive together.
            override fun onEvents(player: Player, events: Player.Events) = updateState()
        })
    }

    private fun updateState() {
        val item = player.currentMediaItem
        val metadata = item?.mediaMetadata ?: MediaMetadata.EMPTY
        _playerState.value = PlayerState(
            currentMediaId = item?.mediaId.orEmpty(),
            isPlaying = !Util.shouldShowPlayButton(player),
            title = metadata.title?.toString().orEmpty(),
            artist = metadata.artist?.toString().orEmpty(),
            coverArtUrl = metadata.artworkUri?.toString(),
        )
    }

    /** Plays [songs] as the queue, starting at [startIndex]. */
    fun playSongs(songs: List<SongResponseDTO>, startIndex: Int) {
        val items = songs.map { song ->
            MediaItem.Builder()
                .setMediaId(song.id.toString())
                .setUri(song.fileUrl)
                .setMediaMetadata(
                    MediaMetadata.Builder()
                        .setTitle(song.title)
                        .setArtist(song.artistName)
                        .setArtworkUri(song.coverArtUrl?.let(Uri::parse))
                        .build()
                )
                .build()
        }
        // Playback starts at position 0 of the start item, and the previous queue is replaced.
        player.setMediaItems(items, startIndex, 0L)
        player.prepare()
        player.play()
    }

    // Media3's own button rules: play also restarts an ended queue.
    fun play() {
        Util.handlePlayButtonAction(player)
    }

    fun pause() {
        Util.handlePauseButtonAction(player)
    }

    fun openPlayerSheet() {
        _isPlayerSheetVisible.value = true
    }

    fun closePlayerSheet() {
        _isPlayerSheetVisible.value = false
    }

    fun clearData() {
        player.stop()
        player.clearMediaItems()
        // The state is reset directly as well as through the listener, so both player views blank
        // at once.
        _playerState.value = PlayerState()
        closePlayerSheet()
    }

    override fun onCleared() = player.release()
}
