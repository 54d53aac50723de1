// Stand-in for the app's backend REST server (not the real one): in-memory, seeded from stubs/seed.txt.
package stubs

import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

class BackendStub(seed: File = File("stubs/seed.txt"), private val media: File = File("stubs/media")) {
    private class Song(val id: Long, val title: String, val artist: String, val cover: String?)
    private class Playlist(val id: Long, val owner: String, var name: String, val songs: MutableList<Long>)
    private class Fail(val code: Int) : Exception()

    private val gson = GsonBuilder().serializeNulls().create()
    private val users = HashMap<String, String>()
    private val tokens = HashMap<String, String>()
    private val songs = LinkedHashMap<Long, Song>()
    private val playlists = LinkedHashMap<Long, Playlist>()
    private var nextId = 1L
    private var server: HttpServer? = null

    init {
        for (f in seed.readLines().map { it.split('|') }) when (f[0]) {
            "user" -> users[f[1]] = f[2]
            "song" -> songs[f[1].toLong()] = Song(f[1].toLong(), f[2], f[3], f.getOrNull(4)?.ifBlank { null })
            "playlist" -> playlists[f[1].toLong()] =
                Playlist(f[1].toLong(), f[2], f[3], f[4].split(',').mapNotNull { it.trim().toLongOrNull() }.toMutableList())
        }
        nextId += playlists.keys.maxOrNull() ?: 0
    }

    fun start(port: Int = 8080): BackendStub = apply {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply { createContext("/") { handle(it) }; start() }
    }

    fun stop() { server?.stop(0) }

    // Synchronized: state is plain collections, so one request at a time.
    @Synchronized
    private fun handle(ex: HttpExchange) {
        val (code, body) = try {
            route(ex)
        } catch (e: Fail) {
            e.code to null
        } catch (e: Exception) {
            400 to null
        }
        val b = body as? ByteArray ?: body?.let {
            ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
            gson.toJson(it).toByteArray()
        }
        ex.sendResponseHeaders(code, b?.size?.toLong() ?: -1)
        b?.let { ex.responseBody.write(it) }
        ex.close()
    }

    private fun route(ex: HttpExchange): Pair<Int, Any?> {
        val m = ex.requestMethod
        val p = ex.requestURI.path.trim('/').split('/')
        val f = File(media, p.last())
        if (m == "GET" && p.size == 2 && p[0] == "media" && f.isFile) {
            ex.responseHeaders.set("Content-Type", if (f.name.endsWith(".wav")) "audio/wav" else "image/png")
            return 200 to f.readBytes()
        }
        if (p[0] != "api") throw Fail(404)
        val a = p.drop(1)
        if (m == "POST" && a == listOf("auth", "login")) {
            val b = body(ex)
            val u = b["username"] as? String ?: ""
            if (users[u] != b["password"] || u !in users) throw Fail(401)
            return 200 to mapOf("token" to UUID.randomUUID().toString().also { tokens[it] = u })
        }
        val me = tokens[ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")] ?: throw Fail(401)
        val host = "http://" + ex.requestHeaders.getFirst("Host")
        fun json(s: Song) = mapOf(
            "id" to s.id, "title" to s.title, "artistName" to s.artist,
            "fileUrl" to "$host/media/tone.wav", "coverArtUrl" to s.cover?.let { "$host/media/$it" },
        )
        val q = (ex.requestURI.rawQuery ?: "").split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        // Unknown playlist id is 404 before any owner (403) check.
        val pl = if (a.size in 2..4 && a[0] == "playlists" && a[1] != "my") playlists[a[1].toLongOrNull()] ?: throw Fail(404) else null
        fun own() = pl!!.also { if (it.owner != me) throw Fail(403) }
        return when {
            m == "GET" && a == listOf("songs") -> 200 to songs.values.map(::json)
            m == "GET" && a == listOf("search") -> {
                val t = q["q"].orEmpty().trim()
                fun has(s: String) = t.isNotEmpty() && s.contains(t, true)
                200 to mapOf(
                    "songs" to songs.values.filter { has(it.title) || has(it.artist) }.map(::json),
                    "playlists" to playlists.values.filter { has(it.name) }.map(::sum),
                )
            }
            m == "GET" && a == listOf("playlists", "my") -> 200 to playlists.values.filter { it.owner == me }.map(::sum)
            m == "POST" && a == listOf("playlists") -> name(ex).let { n ->
                201 to sum(Playlist(nextId++, me, n, mutableListOf()).also { playlists[it.id] = it })
            }
            pl == null -> throw Fail(404)
            a.size == 2 && m == "GET" -> 200 to info(pl)
            a.size == 2 && m == "PUT" -> 200 to info(own().also { it.name = name(ex) })
            a.size == 2 && m == "DELETE" -> 204 to own().let { playlists.remove(it.id); null }
            a[2] != "songs" -> throw Fail(404)
            a.size == 3 && m == "GET" -> {
                val n = (q["size"]?.toIntOrNull() ?: 10).coerceIn(0, 1000)
                val skip = (q["page"]?.toIntOrNull() ?: 0).coerceIn(0, 1 shl 20) * n
                200 to pl.songs.mapNotNull { songs[it] }.drop(skip).take(n).map(::json)
            }
            a.size == 4 && m == "POST" -> {
                val s = own().let { a[3].toLongOrNull()?.takeIf { it in songs } } ?: throw Fail(404)
                if (s !in pl.songs) pl.songs += s
                204 to null
            }
            a.size == 4 && m == "DELETE" -> 204 to own().songs.removeAll { it == a[3].toLongOrNull() }.let { null }
            else -> throw Fail(404)
        }
    }

    private fun sum(p: Playlist) = mapOf("id" to p.id, "name" to p.name, "songCount" to p.songs.size)
    private fun info(p: Playlist) = mapOf("id" to p.id, "name" to p.name, "ownerUsername" to p.owner)
    private fun body(ex: HttpExchange): Map<*, *> =
        gson.fromJson(ex.requestBody.readBytes().toString(Charsets.UTF_8), Map::class.java) ?: emptyMap<Any, Any>()
    private fun name(ex: HttpExchange) = (body(ex)["name"] as? String)?.takeIf { it.isNotBlank() } ?: throw Fail(400)
}

fun main(args: Array<String>) {
    BackendStub().start(args.getOrNull(0)?.toIntOrNull() ?: 8080)
    Thread.currentThread().join()
}
