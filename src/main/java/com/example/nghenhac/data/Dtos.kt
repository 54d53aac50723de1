/*
 * Gson-mapped request and response bodies for the REST calls. coverArtUrl is the only nullable
 * field, and a null cover leaves the cover placeholder showing.
 */
package com.example.nghenhac.data

data class SongResponseDTO(
    val id: Long,
    val title: String,
    val artistName: String,
    val fileUrl: String,
    val coverArtUrl: String?,
)

data class PlaylistSummaryDTO(val id: Long, val name: String, val songCount: Int)

data class PlaylistDetailDTO(val id: Long, val name: String, val ownerUsername: String)

data class LoginRequest(val username: String, val password: String)

data class TokenResponse(val token: String)

data class NameRequest(val name: String)

data class SearchResponse(val songs: List<SongResponseDTO>, val playlists: List<PlaylistSummaryDTO>)
