/*
 * Seeds a justification with a PDF straight through the HTTP API, then renders
 * ClockInRegisterScreen in a bare ComponentActivity. The test follows "Ver justificativa" to the
 * sent text and taps the attachment. Tapping it must start a chooser that wraps an ACTION_SEND of
 * type application/pdf. The rule order matches the menu test: session, then declaring the host
 * activity to Robolectric, then the compose rule that launches it. justifyADay must run after
 * login because it reads the token that login stores.
 */
package br.com.zenvolin.meuatacadao.clockin

import android.content.ComponentName
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import br.com.zenvolin.meuatacadao.feature.clockin.nav.ClockInRoute
import br.com.zenvolin.meuatacadao.feature.clockin.view.ClockInRegisterScreen
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import br.com.zenvolin.meuatacadao.host.StubSession
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.koin.compose.KoinContext
import org.koin.core.context.GlobalContext
import org.junit.runners.model.Statement
import br.com.zenvolin.meuatacadao.host.PhoneHost
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 5: a sent justification is read from the timesheet, and its attachment downloaded and shared. */
@RunWith(PhoneHost::class)
class ClockInRegisterScreenTest {
    @get:Rule(order = 0) val stub = StubSession()
    /** Declares the bare host activity, which the app's manifest does not list. */
    @get:Rule(order = 1) val host = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val app = RuntimeEnvironment.getApplication()
                shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }
    @get:Rule(order = 2) val rule = createAndroidComposeRule<ComponentActivity>()

    /** The first day that needs a justification gets one with a PDF, as the justify screen sends it. */
    private fun justifyADay() {
        val client = OkHttpClient()
        // The token comes from AppUtils.apiToken, so this is null-based and unusable unless login
        // ran first.
        val auth = "Bearer " + AppUtils.apiToken
        val days = client.newCall(
            Request.Builder().url(stub.server.baseUrl() + "controle-ponto-app/justificativa/marcacoes").header("Authorization", auth).build()
        ).execute().use { com.google.gson.JsonParser.parseString(it.body!!.string()).asJsonArray }
        // The id comes from the first day whose "marcacoes" object has "precisaJustificar" true.
        // first() throws if there is no such day.
        val id = days.map { it.asJsonObject.getAsJsonObject("marcacoes") }.first { it.get("precisaJustificar").asBoolean }.get("id").asInt
        // The multipart form has a "justificativa" text part and a "file" part whose bytes begin
        // with the PDF header, so the attachment is typed application/pdf.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("justificativa", "Consulta medica")
            .addFormDataPart("file", "atestado.pdf", "%PDF-1.4".toByteArray().toRequestBody("application/pdf".toMediaType()))
            .build()
        client.newCall(
            Request.Builder().url(stub.server.baseUrl() + "controle-ponto-app/justificativa/enviar/$id").header("Authorization", auth).post(body).build()
        ).execute().use { assertTrue(it.isSuccessful) }
    }

    @Test
    fun sentJustificationIsShownAndItsAttachmentShared() {
        stub.login()
        justifyADay()
        rule.setContent {
            KoinContext(GlobalContext.get()) {
                val nav = rememberNavController()
                NavHost(nav, ClockInRoute.RegisterRoute.route) {
                    composable(ClockInRoute.RegisterRoute.route) { ClockInRegisterScreen(navHostController = nav) }
                }
            }
        }
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Ver justificativa").fetchSemanticsNodes().isNotEmpty() }
        // performScrollTo brings the link on screen before the click, since it may sit below the
        // visible part of the list.
        rule.onNodeWithText("Ver justificativa").performScrollTo().performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Consulta medica").fetchSemanticsNodes().isNotEmpty() }

        // The attachment is shown as "Arquivo.pdf" even though the upload was named atestado.pdf.
        rule.onNodeWithText("Arquivo.pdf").performClick()
        // The wait ends once the shadow activity has recorded a started intent.
        // nextStartedActivity then takes that intent off the queue.
        rule.waitUntil(10_000) { shadowOf(rule.activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The single-argument getParcelableExtra is deprecated on newer API levels, so the warning
        // is suppressed.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("application/pdf", send.type)
    }
}
