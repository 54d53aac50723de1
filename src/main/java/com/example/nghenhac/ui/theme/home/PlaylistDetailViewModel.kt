/*
 * Loads one playlist, its songs page by page and the user's other playlists, and carries out
 * rename, delete, add and remove on the server. The screen's data lives in one immutable state
 * flow that each step replaces with update and copy. The dialog, sheet and loading-more flags are
 * Compose state. Each server call is wrapped so that a failure leaves the state as it was, and
 * only adding a song tells the user the result.
 */
package com.example.nghenhac.ui.theme.home

import android.app.Application
import android.widget.Toast
import androidx.compose.runtime.*
import androidx.lifecycle.*
import com.example.nghenhac.data.*
import com.example.nghenhac.ui.theme.player.SharedPlayerViewModel
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch

/**
 * isLoading starts true, so the screen shows loading until the first fetch ends, whether it worked
 * or not.
 */
data class PlaylistDetailState(
    val isLoading: Boolean = true,
    val playlist: PlaylistDetailDTO? = null,
    val songs: List<SongResponseDTO> = emptyList(),
    val myPlaylists: List<PlaylistSummaryDTO> = emptyList(),
)

/** One playlist's screen; the id comes from the playlist/{playlistId} route. */
class PlaylistDetailViewModel(application: Application, savedStateHandle: SavedStateHandle) :
    AndroidViewModel(application) {
    private val api = ApiClient.get(application)
    private val playlistId: Long = checkNotNull(savedStateHandle["playlistId"])
    private val _uiState = MutableStateFlow(PlaylistDetailState())
    val uiState: StateFlow<PlaylistDetailState> = _uiState
    var isLoadingMore by mutableStateOf(false)
        private set
    var showRenameDialog by mutableStateOf(false)
    var showDeleteDialog by mutableStateOf(false)
    var selectedSongToAdd by mutableStateOf<SongResponseDTO?>(null)
        private set
    /**
     * This is set once a page adds nothing new; after that, loadMore returns at once for the life
     * of this view model.
     */
    private var lastPageReached = false

    init {
        viewModelScope.launch {
            // The three calls share one try, so a single failure leaves all three fields empty.
            runCatching {
                val playlist = api.playlist(playlistId)
                val songs = api.playlistSongs(playlistId, 0, PAGE_SIZE)
                // The sheet offers the other playlists only.
                val others = api.myPlaylists().filter { it.id != playlistId }
                _uiState.update { it.copy(playlist = playlist, songs = songs, myPlaylists = others) }
            }
            _uiState.update { it.copy(isLoading = false) }
        }
    }

    /**
     * This is a suspend function, not launched here, so the caller's coroutine waits. The flag
     * turns away a second call while one is in flight.
     */
    suspend fun loadMore() {
        if (isLoadingMore || lastPageReached) return
        isLoadingMore = true
        // The page follows what is loaded, so a song removed here makes the next page skip none;
        // rows already shown are left out.
        val loaded = uiState.value.songs
        // Example: 20 loaded songs give page 2. 19 loaded songs, after a removal, give page 1
        // again, and the filter drops the rows already shown.
        runCatching { api.playlistSongs(playlistId, loaded.size / PAGE_SIZE, PAGE_SIZE) }.onSuccess { page ->
            val fresh = page.filter { song -> loaded.none { it.id == song.id } }
            // A page with no new songs ends paging, whether it is empty or not. A failed call
            // leaves both the songs and this flag unchanged.
            lastPageReached = fresh.isEmpty()
            _uiState.update { it.copy(songs = it.songs + fresh) }
        }
        isLoadingMore = false
    }

    fun renamePlaylist(name: String) {
        viewModelScope.launch {
            runCatching { api.renamePlaylist(playlistId, NameRequest(name)) }.onSuccess { playlist ->
                _uiState.update { it.copy(playlist = playlist) }
                showRenameDialog = false
            }
        }
    }

    fun deletePlaylist(onDeleted: () -> Unit) {
        viewModelScope.launch {
            if (succeeded { api.deletePlaylist(playlistId) }) {
                showDeleteDialog = false
                onDeleted()
            }
        }
    }

    fun onSongSelected(index: Int, sharedPlayerViewModel: SharedPlayerViewModel) {
        sharedPlayerViewModel.playSongs(uiState.value.songs, index)
    }

    fun openAddSongSheet(song: SongResponseDTO) {
        selectedSongToAdd = song
    }

    fun closeAddSongSheet() {
        selectedSongToAdd = null
    }

    /**
     * The parameter is the target playlist and shadows the field. The song comes from the open
     * sheet, and nothing happens if no sheet is open.
     */
    fun addSongToOtherPlaylist(playlistId: Long) {
        val song = selectedSongToAdd ?: return
        viewModelScope.launch {
            // The toast and the close happen either way, so the sheet also closes after a failure.
            val added = succeeded { api.addSong(playlistId, song.id) }
            val message = if (added) "Đã thêm vào playlist" else "Không thêm được bài hát"
            Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show()
            closeAddSongSheet()
        }
    }

    fun removeSongFromPlaylist(songId: Long) {
        viewModelScope.launch {
            if (succeeded { api.removeSong(playlistId, songId) }) {
                // Only the local copy is trimmed, and only after the server agrees; nothing is
                // fetched again.
                _uiState.update { state -> state.copy(songs = state.songs.filterNot { it.id == songId }) }
            }
        }
    }

    /** A call that the server refused or that never reached it counts as failed. */
    private suspend fun succeeded(call: suspend () -> retrofit2.Response<Unit>) =
        runCatching { call().isSuccessful }.getOrDefault(false)

    private companion object {
        const val PAGE_SIZE = 10
    }
}
