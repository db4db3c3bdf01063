/*
 * Wraps the remote clock-in endpoints and one local DAO read behind coroutine flows and suspend
 * functions. Each network method builds a flow that emits Loading(true), forwards every result of
 * the flow returned by callNetworkDataWithDefaults, then emits Loading(false), so collectors see a
 * loading bracket around the mapped results. The appointments, pendency, summary and justification
 * flows run upstream on Dispatchers.Default through flowOn, while the file write and the DAO read
 * switch to Dispatchers.IO. The constructor's service and DAO are the only state shared across
 * calls.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.repository

import android.net.Uri
import br.com.zenvolin.meuatacadao.data.extensions.callNetworkDataWithDefaults
import br.com.zenvolin.meuatacadao.data.local.dao.ClockInDao
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.data.remote.response.clockin.ClockInMapper
import br.com.zenvolin.meuatacadao.data.remote.service.AppApiService
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInAppointmentsDto
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.toClockInAppointmentsDtos
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInSummaryDto
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.JustificationDetailsDto
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.toClockInSummaryDto
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.toPointPendency
import br.com.zenvolin.meuatacadao.feature.clockin.model.ClockInPendency
import br.com.zenvolin.meuatacadao.feature.home.mapper.toClockInList
import br.com.zenvolin.meuatacadao.feature.home.model.ClockIn
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class ClockInRegisterRepository(
    private val service: AppApiService,
    private val clockInDao: ClockInDao
) {

    /**
     * For a url ending in /docs/report.pdf, the body is written to file/report.pdf and that File
     * is the mapped result.
     */
    suspend fun downloadFile(file: File, url: String): Flow<ApiResult<File>> = flow {
        emit(ApiResult.Loading(true))
        emitAll(
            callNetworkDataWithDefaults(
                { service.downloadFile(url) },
                { File(file, "") },
                responseMapper = { response ->
                    // Saves the body into the given folder, named after the URL's last path segment
                    val lastSegment = Uri.parse(url).lastPathSegment
                    if (lastSegment.isNullOrEmpty() || response.body() == null) {
                        // With no usable last segment or no body, nothing is written and the
                        // mapper yields null instead of a File.
                        return@callNetworkDataWithDefaults null
                    }
                    withContext(Dispatchers.IO) {
                        val dir = File(file, lastSegment)
                        // use closes the stream even if write or flush throws, so a failed
                        // download does not leak the file handle.
                        FileOutputStream(dir).use { stream ->
                            stream.write(response.body()!!.bytes())
                            stream.flush()
                        }
                        dir
                    }
                }
            )
        )
        // Emitted only after emitAll returns, that is, once the helper flow has completed.
        emit(ApiResult.Loading(false))
    }

    /**
     * Null list entries are dropped by filterNotNull, and a null response maps to null rather than
     * an empty list.
     */
    fun getClockInAppointments(competence: String): Flow<ApiResult<List<ClockInAppointmentsDto>>> =
        flow {
            emit(ApiResult.Loading(true))
            emitAll(
                callNetworkDataWithDefaults(
                    { service.getClockInAppointments(competence) },
                    { it?.let { list -> list.toClockInAppointmentsDtos().filterNotNull() } }
                )
            )
            emit(ApiResult.Loading(false))
        }.flowOn(Dispatchers.Default)

    /**
     * Maps the pendencies response to a ClockInPendency; a null response maps to null.
     */
    suspend fun getClockInPendency(): Flow<ApiResult<ClockInPendency>> = flow {
        emit(ApiResult.Loading(true))
        emitAll(
            callNetworkDataWithDefaults(
                { service.getClockInPendencies() },
                { it?.let { response -> response.toPointPendency() } }
            )
        )
        emit(ApiResult.Loading(false))
    }.flowOn(Dispatchers.Default)

    /**
     * competence is passed unchanged to the service, and a null summary response maps to null.
     */
    fun getClockInSummary(competence: String): Flow<ApiResult<ClockInSummaryDto>> = flow {
        emit(ApiResult.Loading(true))
        emitAll(
            callNetworkDataWithDefaults(
                { service.getClockInSummary(competence) },
                { it?.toClockInSummaryDto() }
            )
        )
        emit(ApiResult.Loading(false))
    }.flowOn(Dispatchers.Default)

    /**
     * The element type is given on flow explicitly because the function declares no return type;
     * the raw, possibly null response goes straight to ClockInMapper.
     */
    suspend fun getJustificationDetails(pointDateId: Int) =
        flow<ApiResult<JustificationDetailsDto>> {
            emit(ApiResult.Loading(true))
            emitAll(
                callNetworkDataWithDefaults(
                    { service.getClockInJustification(pointDateId) },
                    { ClockInMapper.mapToJustificationDetails(it) }
                )
            )
            emit(ApiResult.Loading(false))
        }.flowOn(Dispatchers.Default)

    /**
     * Only the DAO query runs on Dispatchers.IO; toClockInList is applied after withContext
     * returns, on the caller's dispatcher.
     */
    suspend fun getOfflineClockIn(): List<ClockIn> = withContext(Dispatchers.IO) {
        return@withContext clockInDao.getAllClockIn()
    }.toClockInList()
}
