/*
 * Stores clock-ins made offline in a local database and uploads them to the server. Each DAO call
 * runs on the IO dispatcher. syncClockIn reads every stored clock-in and maps each one to a
 * request stamped with the current date and time and the user fields from AppUtils. It then
 * collects the upload flow, passing loading flags to the caller and removing the sent rows on
 * success.
 */
package br.com.zenvolin.meuatacadao.commons.workmanager

import br.com.zenvolin.meuatacadao.commons.extensions.formatDate
import br.com.zenvolin.meuatacadao.commons.extensions.getHourMinute
import br.com.zenvolin.meuatacadao.commons.extensions.reformatDate
import br.com.zenvolin.meuatacadao.data.extensions.callNetworkData
import br.com.zenvolin.meuatacadao.data.local.dao.ClockInDao
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.data.remote.request.clockin.OfflineClockInRequest
import br.com.zenvolin.meuatacadao.data.remote.service.AppApiService
import br.com.zenvolin.meuatacadao.feature.home.mapper.toClockInList
import br.com.zenvolin.meuatacadao.feature.home.mapper.toEntity
import br.com.zenvolin.meuatacadao.feature.home.mapper.toLastClockInList
import br.com.zenvolin.meuatacadao.feature.home.model.ClockIn
import br.com.zenvolin.meuatacadao.feature.home.model.LastClockIn
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import java.util.Date

class OfflineClockInRepository(
    private val service: AppApiService,
    private val clockInDao: ClockInDao
) {
    suspend fun deleteAllClockIns() {
        withContext(Dispatchers.IO) {
            clockInDao.deleteAllClockIn()
        }
    }

    suspend fun deleteAllLastClockIns() {
        withContext(Dispatchers.IO) {
            clockInDao.deleteAllClockInLast()
        }
    }

    /**
     * The rows are fetched on IO, and the mapping to the model then runs back in the caller's
     * context.
     */
    suspend fun getAllClockIns(): List<ClockIn> {
        return withContext(Dispatchers.IO) {
            clockInDao.getAllClockIn()
        }.toClockInList()
    }

    suspend fun getAllLastClockIns(): List<LastClockIn> {
        return withContext(Dispatchers.IO) {
            clockInDao.getAllClockInLast()
        }.toLastClockInList()
    }

    /**
     * Returns the value the DAO insert produces for the new row.
     */
    suspend fun insertClockIn(clockIn: ClockIn): Long {
        return withContext(Dispatchers.IO) {
            clockInDao.insertClockIn(clockIn.toEntity())
        }
    }

    suspend fun insertLastClockIn(lastClockIn: LastClockIn): Long {
        return withContext(Dispatchers.IO) {
            clockInDao.insertClockInLast(lastClockIn.toEntity())
        }
    }

    // API
    fun insertOfflineClockInList(offlineClockInRequestList: List<OfflineClockInRequest>): Flow<ApiResult<Unit>> = flow {
        // Loading(true) comes before any network result, so callers can show progress first.
        emit(ApiResult.Loading(true))
        emitAll(
            callNetworkData(
                { service.registerOfflineClockIn(offlineClockInRequestList) },
                { it }
            )
        )
        // This is emitted only after the flow from callNetworkData completes, so it follows the
        // Success or Failure result.
        emit(ApiResult.Loading(false))
    }

    suspend fun syncClockIn(
        isLoading: (Boolean) -> Unit,
        success: () -> Unit,
        failure: () -> Unit
    ) {
        val clockInList = withContext(Dispatchers.IO) {
            getAllClockIns()
        }
        // With nothing stored, no callback fires, not even isLoading.
        if (clockInList.isEmpty()) {
           return
        }

        // Date() is evaluated for each row, so rows built across a minute boundary can carry
        // different send times. Missing user fields fall back to an empty string or 0.
        val offlineClockInList = clockInList.map { clockIn ->
            OfflineClockInRequest(
                clockIn.appointmentDate.reformatDate("yyyy-MM-dd", "yyyy-MM-dd"),
                clockIn.appointmentTime,
                clockIn.latitude,
                clockIn.longitude,
                Date().formatDate("yyyy-MM-dd", "yyyy-MM-dd"),
                Date().getHourMinute(),
                true,
                AppUtils.loginMatricula ?: "",
                AppUtils.numeroEmpresa ?: 0,
                AppUtils.tipoColaborador ?: 0
            )
        }
        // For Loading results, the isSuccess field carries the loading flag passed to isLoading.
        insertOfflineClockInList(offlineClockInList).collect { apiResult ->
            when (apiResult) {
                is ApiResult.Loading -> isLoading(apiResult.isSuccess)

                is ApiResult.Success -> {
                    // success() is called inside this IO block, after the deletes, so the callback
                    // runs off the caller's dispatcher.
                    withContext(Dispatchers.IO) {
                        // The rows sent are cleared only after the server reports success. On failure
                        // they stay stored, so a later sync resends them; rows stored meanwhile stay too.
                        clockInList.forEach { clockInDao.deleteClockInById(it.id) }
                        success()
                    }
                }

                is ApiResult.Failure -> failure()
            }
        }
    }
}
