// Stand-in for the app's server, which can't be had here. It serves the data files of stubs/data,
// sorts and pages the games, and keeps the requests and the texts posted to it; "$BASE/" in the files becomes its
// own address. API requests without the app's headers get 400.
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

class StubServer(port: Int = 0, private val dataDir: File = File("stubs/data")) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val baseUrl = "http://127.0.0.1:${server.address.port}/v2/"
    val posted = CopyOnWriteArrayList<String>()
    val requests = CopyOnWriteArrayList<String>()
    private val games = JsonParser.parseString(read("games.json")).asJsonArray.map { it.asJsonObject }

    init {
        server.createContext("/v2/") { exchange -> exchange.use { handle(it) } }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun read(name: String) = File(dataDir, name).readText().replace("\$BASE/", baseUrl)

    private fun handle(exchange: HttpExchange) {
        requests += exchange.requestURI.toString()
        val path = exchange.requestURI.path.removePrefix("/v2/").split("/")
        if (path[0] == "images") return exchange.send(200, File(dataDir, "image.png").readBytes())
        val headers = exchange.requestHeaders
        if (headers.getFirst("X-App-Package") != "ru.talbetra.apocalypsis" || !headers.containsKey("X-Ad-Id")) {
            return exchange.send(400, "missing headers")
        }
        val query = exchange.requestURI.query.orEmpty().split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
        when {
            exchange.requestMethod == "POST" && path == listOf("feedback") -> {
                posted += JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonObject["text"].asString
                exchange.send(200, "{}")
            }
            path == listOf("application") || path == listOf("categories") -> exchange.send(200, read("${path[0]}.json"))
            path.size == 3 && path[0] == "categories" && path[2] == "groups" -> exchange.send(200, Gson().toJson(
                listOf("LIKE_AMOUNT" to "like_amount", "CREATED_AT" to "created_at", "PRIORITY" to "priority").map { (name, sort) ->
                    mapOf("sort" to mapOf("name" to name), "games" to sorted(path[1], sort).take(GROUP_SIZE).map(::listItem))
                }
            ))
            path.size == 3 && path[0] == "categories" && path[2] == "games" && query["sort"] in SORTS -> {
                val page = query["page"]?.toIntOrNull() ?: 1
                val games = sorted(path[1], query["sort"]!!).drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE)
                exchange.send(200, Gson().toJson(games.map(::listItem)))
            }
            path.size == 2 && path[0] == "games" -> games.find { it["id"].asString == path[1] }
                ?.let { exchange.send(200, it.toString()) } ?: exchange.send(404, "no game")
            path.size == 2 && path[0] == "files" && File(dataDir, "files/${path[1]}").isFile ->
                exchange.send(200, File(dataDir, "files/${path[1]}").readBytes())
            else -> exchange.send(404, "not found")
        }
    }

    // Highest first; a category's games carry its id in "category".
    private fun sorted(categoryId: String, sort: String) = games
        .filter { it["category"].asString == categoryId }
        .sortedByDescending { it[sort].asDouble }

    private fun listItem(game: JsonObject) = mapOf(
        "title" to game["title"].asString,
        "image" to game["images"].asJsonArray.first { !it.asString.contains("youtube") }.asString,
        "type" to game["type"],
        "links" to mapOf("details" to mapOf("href" to "${baseUrl}games/${game["id"].asString}")),
    )

    private fun HttpExchange.send(code: Int, body: String) = send(code, body.toByteArray())

    private fun HttpExchange.send(code: Int, body: ByteArray) {
        sendResponseHeaders(code, body.size.toLong())
        responseBody.write(body)
    }

    companion object {
        const val GROUP_SIZE = 3
        const val PAGE_SIZE = 3
        private val SORTS = setOf("like_amount", "created_at", "priority")
    }
}
