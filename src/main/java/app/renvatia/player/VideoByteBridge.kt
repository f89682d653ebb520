package app.renvatia.player

import java.io.Closeable
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.regex.Pattern
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.connection.RealCall

/** Relays the source stream through a loopback-only, token-protected HTTP endpoint with range support. */
internal class VideoByteBridge(
    private val http: OkHttpClient,
    private val source: String,
) : Closeable {
    private val token = UUID.randomUUID().toString()
    /**
     * Port 0 picks a free port, backlog 4 caps pending connections, and binding to loopback keeps
     * other hosts out.
     */
    private val server = ServerSocket(0, 4, InetAddress.getByName("127.0.0.1"))
    private val pool = Executors.newCachedThreadPool()
    private val sockets = ConcurrentHashMap.newKeySet<Socket>()
    private val calls = ConcurrentHashMap.newKeySet<Call>()
    val uri = "http://127.0.0.1:${server.localPort}/$token"

    init {
        pool.execute {
            while (!server.isClosed) {
                // accept throws once close has shut the server, and that ends the loop.
                val client = runCatching { server.accept() }.getOrNull() ?: break
                sockets.add(client)
                // If the pool has already shut down, the socket is closed here so it is not left
                // open.
                runCatching { pool.execute { serve(client) } }.onFailure { client.close() }
            }
        }
    }

    private fun serve(client: Socket) {
        try {
            client.use { socket ->
                socket.soTimeout = 10000
                val reader = socket.getInputStream().bufferedReader(Charsets.US_ASCII)
                val parts = reader.readLine()?.split(' ') ?: return
                if (parts.size != 3 || parts[0] !in setOf("GET", "HEAD") || parts[1] != "/$token") return
                var range: String? = null
                // At most 32 header lines are read; after that the request proceeds with whatever
                // Range was found.
                for (lineIndex in 0 until 32) {
                    val line = reader.readLine() ?: return
                    // An overlong line makes require throw, and the outer catch turns that into a
                    // dropped connection.
                    require(line.length < 4096)
                    if (line.isEmpty()) break
                    if (line.startsWith("Range:", true)) range = line.substringAfter(':').trim()
                }
                val upstream = Request.Builder().url(source).method(parts[0], null).apply {
                    range?.let {
                        // Only a single byte range such as bytes=100-199 or bytes=500- is
                        // forwarded; anything else drops the client.
                        require(Pattern.compile("bytes=[0-9]*-[0-9]*").matcher(it).matches())
                        header("Range", it)
                    }
                }.build()
                val call = http.newCall(upstream).also(calls::add)
                try {
                    call.execute().use { response ->
                        val body = response.body
                        val out = socket.getOutputStream()
                        val status = buildString {
                            append("HTTP/1.1 ${response.code} ${response.message.ifBlank { "OK" }}\r\n")
                            listOf("Content-Type", "Content-Range", "Accept-Ranges", "Content-Length")
                                .forEach { name -> response.header(name)?.takeIf { '\r' !in it && '\n' !in it }?.let { append("$name: $it\r\n") } }
                            append("Connection: close\r\nCache-Control: no-store\r\n\r\n")
                        }
                        out.write(status.toByteArray(Charsets.US_ASCII))
                        if (parts[0] == "GET" && body != null) body.byteStream().use { it.copyTo(out, 8192) }
                        out.flush()
                    }
                } finally {
                    calls.remove(call)
                }
            }
        } catch (e: Exception) {
            // Malformed requests and broken connections just drop the client.
            runCatching { client.close() }
        } finally {
            sockets.remove(client)
        }
    }

    override fun close() {
        runCatching { server.close() }
        // Cancelling in-flight calls unblocks serve threads that are blocked reading the upstream
        // body.
        calls.forEach { (it as RealCall).cancel() }
        sockets.forEach { runCatching { it.close() } }
        pool.shutdownNow()
    }
}
