/*
 * Holds home's playlists, songs and create-dialog flag as Compose state. Loads and the create call
 * run in viewModelScope and swallow failures, leaving the previous lists in place.
 */
package com.example.nghenhac.ui.theme.home

import android.app.Application
import androidx.compose.runtime.*
import androidx.lifecycle.*
import com.example.nghenhac.data.*
import kotlinx.coroutines.launch

/** Home's data; it loads only when asked, since it needs a token. */
class HomeViewModel(application: Application) : AndroidViewModel(application) {
    private val api = ApiClient.get(application)
    var myPlaylists by mutableStateOf<List<PlaylistSummaryDTO>>(emptyList())
        private set
    var songs by mutableStateOf<List<SongResponseDTO>>(emptyList())
        private set
    var isCreatePlaylistDialogOpen by mutableStateOf(false)
        private set

    fun fetchAllHomeData() {
        viewModelScope.launch {
            // Each list is fetched on its own, so a failed playlist call still lets the songs
            // load.
            runCatching { myPlaylists = api.myPlaylists() }
            runCatching { songs = api.songs() }
        }
    }

    fun clearData() {
        myPlaylists = emptyList()
        songs = emptyList()
    }

    fun openCreateDialog() {
        isCreatePlaylistDialogOpen = true
    }

    fun closeCreateDialog() {
        isCreatePlaylistDialogOpen = false
    }

    fun createPlaylist(name: String) {
        viewModelScope.launch {
            runCatching {
                api.createPlaylist(NameRequest(name))
                // The dialog is closed and the list refreshed only after the create call returns;
                // if that call throws, the dialog stays open.
                closeCreateDialog()
                myPlaylists = api.myPlaylists()
            }
        }
    }
}
