/*
 * Turns each clock-in request to AppApiService into a cold Flow of ApiResult values that runs on
 * Dispatchers.IO. Each flow first emits Loading(true), then relays everything callNetworkData
 * emits for the call and its mapping lambda, then emits Loading(false). The first lambda performs
 * the request and the second converts the possibly null response into the value exposed to
 * callers. Nothing is cached, and a request runs only when its flow is collected.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.repository

import br.com.zenvolin.meuatacadao.data.extensions.callNetworkData
import br.com.zenvolin.meuatacadao.data.extensions.mediaTypeFor
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.data.remote.service.AppApiService
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInAppointmentsDto
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInCompetitionDto
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.toCompetitionDtoList
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.toJustificationDayDtoList
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.toPointPendency
import br.com.zenvolin.meuatacadao.feature.clockin.model.ClockInPendency
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

class ClockInMenuRepositoryImpl(private val service: AppApiService) : ClockInRepository {

    override suspend fun fetchCompetitions(): Flow<ApiResult<List<ClockInCompetitionDto>>> = flow {
        emit(ApiResult.Loading(true))
        // emitAll suspends until callNetworkData's flow completes, so Loading(false) is emitted
        // only after its last result.
        emitAll(callNetworkData(
            { service.getClockInCompetitions() },
            {
                // A null response maps to null through the safe call instead of throwing.
                it?.toCompetitionDtoList()
            }
        ))
        emit(ApiResult.Loading(false))

    }.flowOn(Dispatchers.IO)

    override suspend fun sendJustification(
        appointmentId: String,
        justification: String,
        justificationFile: File?
    ): Flow<ApiResult<Unit>> = flow {
        emit(ApiResult.Loading(true))
        // The response is passed through unchanged, because the caller only needs to know whether
        // the submission succeeded.
        emitAll(callNetworkData(
            {
                // The justification text is sent as a text/plain part, and the file part is
                // optional.
                service.submitClockInJustification(
                    id = appointmentId,
                    text = justification.toRequestBody("text/plain".toMediaType()),
                    file = justificationFile.let { file ->
                        val mediaType = file.mediaTypeFor()
                        // With a null justificationFile, requestFile is null and no file part is
                        // built.
                        val requestFile = file?.asRequestBody(mediaType)
                        // The part uses form field "file" with the file's own name as its
                        // filename.
                        requestFile?.let { MultipartBody.Part.createFormData("file", file?.name, it) }
                    }
                )
            },
            { it }
        ))
        emit(ApiResult.Loading(false))

    }.flowOn(Dispatchers.IO)

    override suspend fun fetchJustifications(): Flow<ApiResult<List<ClockInAppointmentsDto>>> = flow {
        emit(ApiResult.Loading(true))
        emitAll(callNetworkData(
            { service.getClockInJustificationMarks() },
            {
                // filterNotNull keeps only non-null day entries, so the result list never contains
                // nulls.
                it?.toJustificationDayDtoList()?.filterNotNull()
            }
        ))
        emit(ApiResult.Loading(false))
    }.flowOn(Dispatchers.IO)

    override suspend fun fetchPendency(): Flow<ApiResult<ClockInPendency>> = flow {
        emit(ApiResult.Loading(true))
        emitAll(callNetworkData(
            { service.getClockInPendencies() },
            {
                it?.toPointPendency()
            }
        ))
        emit(ApiResult.Loading(false))
    }.flowOn(Dispatchers.IO)


}
