package br.com.zenvolin.meuatacadao.host

import android.os.Looper
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * Starts the stand-in server before a test, points both base URLs of the app at it (read when Koin first builds
 * Retrofit) and stops it afterwards. [login] signs a seeded user in the way the login screen stores the session.
 */
class StubSession(private val seed: JsonObject? = null) : ExternalResource() {
    lateinit var server: StubServer

    override fun before() {
        server = if (seed != null) StubServer.start(0, seed) else StubServer.start(0)
        System.setProperty("app.api.url", server.baseUrl())
        System.setProperty("app.bff.url", server.baseUrl())
    }

    override fun after() {
        server.stop()
    }

    fun login(registry: String = "100200", password: String = "Senha@123", brand: Int = 1) {
        val body = """{"registry":"$registry","password":"$password","brand":$brand}"""
            .toRequestBody("application/json".toMediaType())
        val response = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "auth/v2/login").post(body).build()).execute()
        val json = JsonParser.parseString(response.body!!.string()).asJsonObject
        AppUtils.apiToken = json.get("accessToken").asString
        AppUtils.apiRefToken = json.get("refreshToken").asString
    }

    /** The seeded user as the server now holds it. */
    fun user(registry: String = "100200"): JsonObject = synchronized(server.state()) {
        server.state().getAsJsonArray("users").map { it.asJsonObject }.first { it.get("registry").asString == registry }
    }

    companion object {
        /** Runs the main looper until [done] holds (results of IO work arrive there), for view model tests. */
        fun awaitMain(timeoutMs: Long = 10_000, done: () -> Boolean) {
            val end = System.currentTimeMillis() + timeoutMs
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
    }
}
