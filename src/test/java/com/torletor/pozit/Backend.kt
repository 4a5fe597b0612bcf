package com.torletor.pozit

import android.app.Activity
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.torletor.pozit.serverHandler.ServiceHandler
import com.torletor.pozit.utills.GlobalFunction
import com.torletor.pozit.utills.MyApplication
import com.torletor.pozit.utills.Util
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.PozitServer
import java.net.HttpURLConnection
import java.net.URL

/** The replacement server: a fresh, empty one for each test, with the app's settings pointed at it. */
object Backend {
    private var running: PozitServer? = null

    fun start(port: Int = 0): PozitServer {
        running?.stop()
        val server = PozitServer(port).also { it.start(); running = it }
        ServiceHandler.BASE_URL = "http://127.0.0.1:${server.port}/api/"
        Util.S3_ENDPOINT = "http://127.0.0.1:${server.port}/"
        MyApplication.serviceHandler = null
        return server
    }

    /** Calls the server's own endpoint (for test data), as the app would. */
    fun post(name: String, vararg body: Pair<String, Any?>): JsonObject {
        val json = JsonObject()
        for ((k, v) in body) json.add(k, Gson().toJsonTree(v))
        val connection = URL(ServiceHandler.BASE_URL + name).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(json.toString().toByteArray()) }
        return Gson().fromJson(connection.inputStream.reader().readText(), JsonObject::class.java)
    }

    fun get(path: String): JsonObject =
        Gson().fromJson(URL(ServiceHandler.BASE_URL + path).readText(), JsonObject::class.java)

    /** Registers a user through the server and returns its id. */
    fun register(name: String, password: String = "secret1"): String =
        post("register", "mobileNo" to "", "email" to "$name@mail.example", "userName" to name,
            "password" to password, "countryCode" to "").get("userID").asString

    /** Logs [name] in with the server's own answer, stored the way the app stores it; returns the user's id. */
    fun signIn(name: String): String {
        val answer = post("login", "user" to name, "password" to "secret1")
        GlobalFunction.saveIntoSharedPref(JSONObject(answer.toString()), Robolectric.buildActivity(Activity::class.java).get(), "$name@mail.example")
        return answer.get("userID").asString
    }

    /** Runs the main looper until [done] holds (answers arrive on it), at most ten seconds. */
    fun waitUntil(done: () -> Boolean) {
        val deadline = System.nanoTime() + 10_000_000_000L
        while (!done() && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
