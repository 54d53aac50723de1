/*
 * Declares the backend's REST endpoints and builds the one Retrofit client that serves them. Each
 * call is a suspend function, and Gson maps JSON bodies to and from the DTOs. The client's
 * interceptor adds the bearer header from TokenHolder to each request when a token is set, so
 * callers pass no credentials. The first call to get fixes the base URL and the client for the
 * rest of the process.
 */
package com.example.nghenhac.data

import android.content.Context
import com.example.nghenhac.R
import okhttp3.OkHttpClient
import retrofit2.*
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.*

/** The backend's REST calls; a refused call throws retrofit2.HttpException, except those returning Response. */
interface ApiService {
    @POST("api/auth/login")
    suspend fun login(@Body body: LoginRequest): TokenResponse

    @GET("api/playlists/my")
    suspend fun myPlaylists(): List<PlaylistSummaryDTO>

    @GET("api/songs")
    suspend fun songs(): List<SongResponseDTO>

    @GET("api/playlists/{id}")
    suspend fun playlist(@Path("id") id: Long): PlaylistDetailDTO

    // The detail view model asks for page 0 first, then for the loaded count divided by size.
    @GET("api/playlists/{id}/songs")
    suspend fun playlistSongs(@Path("id") id: Long, @Query("page") page: Int, @Query("size") size: Int): List<SongResponseDTO>

    @POST("api/playlists")
    suspend fun createPlaylist(@Body body: NameRequest): PlaylistSummaryDTO

    @PUT("api/playlists/{id}")
    suspend fun renamePlaylist(@Path("id") id: Long, @Body body: NameRequest): PlaylistDetailDTO

    @DELETE("api/playlists/{id}")
    suspend fun deletePlaylist(@Path("id") id: Long): Response<Unit>

    @POST("api/playlists/{id}/songs/{songId}")
    suspend fun addSong(@Path("id") id: Long, @Path("songId") songId: Long): Response<Unit>

    @DELETE("api/playlists/{id}/songs/{songId}")
    suspend fun removeSong(@Path("id") id: Long, @Path("songId") songId: Long): Response<Unit>

    @GET("api/search")
    suspend fun search(@Query("q") query: String): SearchResponse
}

object ApiClient {
    /**
     * This is cached after the first get, so later calls ignore the context they pass.
     */
    private var service: ApiService? = null

    // Built once from the base_url setting; the token is read per request, so login and logout
    // need no new client.
    fun get(context: Context): ApiService = service ?: Retrofit.Builder()
        .baseUrl(context.getString(R.string.base_url))
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
            // With no token, the request goes out without an Authorization header, as happens at
            // login after a logout.
            TokenHolder.token?.let { request.header("Authorization", "Bearer $it") }
            chain.proceed(request.build())
        }.build())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
        .also { service = it }
}
