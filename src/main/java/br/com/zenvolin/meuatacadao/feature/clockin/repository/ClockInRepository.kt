/*
 * Declares the clock-in data source: competitions, appointments and the pendency are read, and a
 * justification with an optional file is sent, each answered as ApiResult values in a Flow.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.repository

import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInAppointmentsDto
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInCompetitionDto
import br.com.zenvolin.meuatacadao.feature.clockin.model.ClockInPendency
import java.io.File
import kotlinx.coroutines.flow.Flow

/**
 * Each method is a suspend function returning the flow of its request.
 */
interface ClockInRepository {
    suspend fun fetchCompetitions(): Flow<ApiResult<List<ClockInCompetitionDto>>>

    /**
     * A successful send yields ApiResult<Unit>, so nothing comes back but the outcome.
     */
    suspend fun sendJustification(appointmentId: String, justification: String, justificationFile: File?): Flow<ApiResult<Unit>>

    suspend fun fetchJustifications(): Flow<ApiResult<List<ClockInAppointmentsDto>>>

    suspend fun fetchPendency(): Flow<ApiResult<ClockInPendency>>
}
