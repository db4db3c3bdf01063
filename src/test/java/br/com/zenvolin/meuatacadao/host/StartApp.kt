/*
 * Runs the whole app once in Robolectric against a local StubServer as a start command, not as a
 * check: start() points both URL properties at the server, can fake an offline device that already
 * holds tokens, builds the splash, then builds whatever activity the splash's intent named.
 * settle() pumps the main looper on a real-time clock so background network calls can land.
 * composeRoots() walks the decor view to find Compose roots, whose semantics texts are printed
 * after the screenshot. The properties are set before any activity is built, since the app reads
 * them when it first creates its network clients.
 */
package br.com.zenvolin.meuatacadao.host

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import br.com.zenvolin.meuatacadao.navigation.activities.SplashActivity
import com.google.gson.JsonParser
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer

/**
 * The README's start command (run on its own with -Dtest=StartApp): starts the stand-in server, points both base
 * URLs at it, launches the manifest's launcher activity on an ordinary phone, follows the activity it starts after the
 * splash, then saves target/start-screen.png and prints the screen's texts. With -Dstart.offline=true the device has
 * no network and holds the tokens of an earlier login ([registry], brand 1, [password]).
 */
@RunWith(PhoneHost::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        // Integer.getInteger falls back to 0 when stubserver.port is absent or not an integer; the
        // URL actually used always comes from baseUrl().
        val server = StubServer.start(Integer.getInteger("stubserver.port", 0))
        System.setProperty("app.api.url", server.baseUrl())
        System.setProperty("app.bff.url", server.baseUrl())
        // Only the exact string "true" turns this branch on; any other value, or no property,
        // keeps the device online.
        if (System.getProperty("start.offline") == "true") {
            val app = RuntimeEnvironment.getApplication()
            // The shadow only changes what ConnectivityManager reports to the app, so the test's
            // own OkHttp login below still reaches the server.
            shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
            val body = """{"registry":"$registry","brand":1,"password":"$password"}""".toRequestBody("application/json".toMediaType())
            val login = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "auth/v2/login").post(body).build()).execute()
            // A null body fails at the !!, and a missing accessToken or refreshToken field fails
            // on the reads below, so the run stops before the splash is built.
            val tokens = JsonParser.parseString(login.body!!.string()).asJsonObject
            AppUtils.apiToken = tokens["accessToken"].asString
            AppUtils.apiRefToken = tokens["refreshToken"].asString
        }

        // setup() runs create, start and resume; 2100 ms is the same wait SplashActivityTest
        // allows before it reads the splash's next activity.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        settle(Duration.ofMillis(2100))
        // Reading nextStartedActivity consumes the recorded intent; null means the splash ended
        // without navigating, as in the rooted-device case, and the run stops here.
        val next = shadowOf(splash).nextStartedActivity ?: error("the splash started no activity")
        // The class is loaded by the intent's component name and built with that same intent, so
        // its extras reach the new activity; the cast holds only for Activity subclasses.
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        settle(Duration.ofSeconds(3))

        val root = screen.window.decorView
        // Zero width or height makes createBitmap throw, so this relies on setup() having laid out
        // the window; NATIVE graphics mode makes the draw produce real pixels.
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        // The path is relative to the working directory, and the target folder must already exist
        // or opening the stream throws.
        val file = File("target/start-screen.png")
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${screen.javaClass.simpleName}, picture: ${file.path}")
        // Texts come from every unmerged node of every Compose root, in tree order; a screen built
        // only from classic views prints no text lines.
        composeRoots(root).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
            .flatMap { node ->
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                    listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
            }
            .forEach { println("text: $it") }
        server.stop()
    }

    /** Lets the main looper run while the app's background calls reach the server. */
    private fun settle(time: Duration) {
        // The loop is bounded by wall time, not looper time: each pass advances the looper 100 ms
        // but sleeps only 50 ms, so over 2100 ms roughly 40 passes move the looper clock about
        // 4000 ms while background threads get real time.
        val end = System.nanoTime() + time.toNanos()
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    /**
     * Depth-first: the view itself if it is a Compose root, then each child's results in child
     * order; a view that is not a group adds nothing further.
     */
    private fun composeRoots(view: View): List<ViewRootForTest> =
        (if (view is ViewRootForTest) listOf(view) else emptyList()) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { composeRoots(group.getChildAt(it)) } } ?: emptyList())

    /**
     * Used only in offline mode; the server's login endpoint must accept them for the token fields
     * to be present.
     */
    private companion object {
        const val registry = "100200"
        const val password = "Senha@123"
    }
}
