/*
 * Drives callNetworkData and callNetworkDataWithDefaults with hand-built Retrofit responses or
 * thrown exceptions, and checks which ApiResult each path emits. Each case passes a lambda that
 * either returns a Response or throws. It then collects the resulting Flow to exactly one item and
 * inspects the Success data or the Failure code, message or errorCode. No state is shared between
 * tests, because every call builds its own flow.
 */
package br.com.zenvolin.meuatacadao.data

import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.data.extensions.callNetworkData
import br.com.zenvolin.meuatacadao.data.extensions.callNetworkDataWithDefaults
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response

/** The branches of callNetworkData / callNetworkDataWithDefaults that every repository relies on. */
class CallNetworkDataTest {

    /**
     * Collects the whole flow and then demands exactly one element, so a path that emits nothing
     * or emits twice fails the test instead of passing on its first value.
     */
    private fun <T> Flow<ApiResult<T>>.single(): ApiResult<T> = runBlocking { toList().single() }

    /**
     * Builds a non-2xx Retrofit response whose error body is the given text; the empty default
     * lets status-only cases skip a body.
     */
    private fun error(code: Int, body: String = "") = Response.error<String>(code, body.toResponseBody())

    @Test
    fun successfulBodyIsMapped() {
        val result = callNetworkData({ Response.success("7") }, { it?.toInt() }).single()
        assertTrue(result is ApiResult.Success)
        assertEquals(7, result.data)
    }

    @Test
    fun unauthorizedAndForbiddenCarryNoMessageOtherCodesTheGenericOne() {
        // Each result is cast straight to ApiResult.Failure, so a Success for any of these status
        // codes fails with a ClassCastException before the assertion runs.
        assertNull((callNetworkData<String, String>({ error(401) }).single() as ApiResult.Failure).code)
        assertNull((callNetworkData<String, String>({ error(403) }).single() as ApiResult.Failure).code)
        assertEquals(R.string.error_generic, (callNetworkData<String, String>({ error(500) }).single() as ApiResult.Failure).code)
    }

    @Test
    fun errorBodyReachesOnBodyError() {
        // The JSON error body reaches onBodyError with its message already readable as
        // body.message; the lambda emits its own Failure, so the test reads back exactly what it
        // built.
        val result = callNetworkData<String, String>({ error(422, """{"status":422,"message":"Codigo invalido"}""") },
            onBodyError = { code, body -> emit(ApiResult.Failure(message = body.message, errorCode = code)) }).single() as ApiResult.Failure
        assertEquals("Codigo invalido", result.message)
        assertEquals(422, result.errorCode)
    }

    @Test
    fun successWithoutBodyIsAGenericFailure() {
        // Retrofit treats a 204 with a null body as successful, so this case shows that a missing
        // body on success becomes the generic failure instead of being passed to the mapper.
        val result = callNetworkData<String?, String>({ Response.success<String?>(204, null) }, { it }).single()
        assertEquals(R.string.error_generic, (result as ApiResult.Failure).code)
    }

    @Test
    fun unknownHostAndTimeoutGiveTheirOwnMessages() {
        assertEquals(R.string.error_connection,
            callNetworkData<String, String>({ throw UnknownHostException("api.app.example") }).single().code)
        assertEquals(R.string.error_timeout, callNetworkData<String, String>({ throw SocketTimeoutException() }).single().code)
    }

    @Test
    fun withDefaultsReportsAConnectionFailureAs999() {
        // onFailure gets the collector and the numeric code; the test emits a Failure carrying
        // that code so it can be read back as errorCode.
        val result = callNetworkDataWithDefaults<String, String>({ throw ConnectException() },
            onFailure = { collector, code -> collector.emit(ApiResult.Failure(errorCode = code)) }).single()
        assertEquals(999, (result as ApiResult.Failure).errorCode)
    }
}
