/*
 * Holds the query and its results as Compose state that only this class writes, and fetches
 * results from the API client inside viewModelScope. Each change clears the old results at once,
 * and a failed request is swallowed, so both lists stay empty.
 */
package com.example.nghenhac.ui.theme.search

import android.app.Application
import androidx.compose.runtime.*
import androidx.lifecycle.*
import com.example.nghenhac.data.*
import kotlinx.coroutines.*

class SearchViewModel(application: Application) : AndroidViewModel(application) {
    private val api = ApiClient.get(application)
    private var searchJob: Job? = null
    var query by mutableStateOf("")
        private set
    var songs by mutableStateOf<List<SongResponseDTO>>(emptyList())
        private set
    var playlists by mutableStateOf<List<PlaylistSummaryDTO>>(emptyList())
        private set

    /** Searches as the user types; a newer query cancels the older one, so results never arrive out of order. */
    fun onQueryChange(text: String) {
        query = text
        searchJob?.cancel()
        songs = emptyList()
        playlists = emptyList()
        // Whitespace-only input stops here, after clearing, so no request is sent.
        if (text.isBlank()) return
        searchJob = viewModelScope.launch {
            runCatching { api.search(text.trim()) }.onSuccess {
                songs = it.songs
                playlists = it.playlists
            }
        }
    }
}
