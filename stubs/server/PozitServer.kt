// Stand-in for the app's backend (which can't be had): HTTP front of the in-memory Store, plus S3-style uploads.
package server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest

/** API under /api/ (GET /api/<name>/<seg>/<seg>, POST /api/<name> with a JSON body); anything else is /<bucket>/<key>. */
class PozitServer(port: Int) {
    val store = Store()
    private val blobs = HashMap<String, ByteArray>()
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
    val port: Int get() = http.address.port

    init {
        http.createContext("/") { ex ->
            try {
                val path = ex.requestURI.path
                if (path.startsWith("/api/")) api(ex, path.removePrefix("/api/")) else s3(ex, path.trimStart('/'))
            } catch (e: Exception) {
                e.printStackTrace()
                send(ex, 500, no(e.toString()))
            } finally {
                ex.close()
            }
        }
    }

    fun start() = http.start()
    fun stop() = http.stop(0)

    private fun api(ex: HttpExchange, rest: String) {
        val parts = rest.split("/")
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val body = if (text.isBlank()) JsonObject() else Gson().fromJson(text, JsonObject::class.java)
        val answer = store.call(parts[0], parts.drop(1), body)
        send(ex, if (answer == null) 404 else 200, answer ?: no("Unknown endpoint ${parts[0]}"))
    }

    private fun send(ex: HttpExchange, code: Int, json: JsonObject) {
        val bytes = json.toString().toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    @Synchronized
    private fun s3(ex: HttpExchange, key: String) {
        val h = ex.requestHeaders
        when (ex.requestMethod) {
            "PUT" -> {
                var data = ex.requestBody.readBytes()
                // The chunk signatures are stripped and never checked, where S3 verifies each one;
                // only the payload bytes are stored.
                if (h.getFirst("x-amz-content-sha256")?.startsWith("STREAMING") == true || h.getFirst("Content-Encoding")?.contains("aws-chunked") == true) data = unchunk(data)
                blobs[key] = data
                ex.responseHeaders.add("ETag", "\"${md5(data)}\"")
                ex.sendResponseHeaders(200, -1)
            }
            "DELETE" -> { blobs.remove(key); ex.sendResponseHeaders(204, -1) }
            else -> {
                // A HEAD on a path with no slash, which names a bucket in path-style addressing,
                // answers 200 even when nothing is stored, where S3 gives 404 for a missing
                // bucket. A GET of such a path gives 404 here instead of the object listing S3
                // returns.
                val data = blobs[key] ?: if ('/' !in key && ex.requestMethod == "HEAD") ByteArray(0) else null
                if (data == null) return ex.sendResponseHeaders(404, -1)
                ex.responseHeaders.add("ETag", "\"${md5(data)}\"")
                if (ex.requestMethod == "HEAD") {
                    ex.responseHeaders.add("Content-Length", data.size.toString())
                    ex.sendResponseHeaders(200, -1)
                } else {
                    ex.sendResponseHeaders(200, if (data.isEmpty()) -1 else data.size.toLong())
                    ex.responseBody.write(data)
                }
            }
        }
    }

    private fun md5(d: ByteArray) = MessageDigest.getInstance("MD5").digest(d).joinToString("") { "%02x".format(it) }

    // aws-chunked body: "<hex size>;chunk-signature=...\r\n<data>\r\n" ... "0;...\r\n\r\n"
    private fun unchunk(d: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        var i = 0
        while (i < d.size) {
            var e = i
            while (e + 1 < d.size && !(d[e] == (13).toByte() && d[e + 1] == (10).toByte())) e++
            val size = String(d, i, e - i).substringBefore(';').trim().toInt(16)
            if (size == 0) break
            out.write(d, e + 2, size)
            i = e + 4 + size
        }
        return out.toByteArray()
    }
}

/** Starts the stand-in on 127.0.0.1:8080 (or the port in args[0]) and keeps running. */
fun main(args: Array<String>) {
    val server = PozitServer(args.firstOrNull()?.toInt() ?: 8080)
    server.start()
    println("Pozit stand-in server on http://127.0.0.1:${server.port}/api/")
}
