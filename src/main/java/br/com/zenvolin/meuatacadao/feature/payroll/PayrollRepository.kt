/*
 * Exposes payroll and feature-toggle network calls as cold flows of ApiResult. Each method wraps
 * one AppApiService call in callNetworkData and surrounds its emissions with Loading(true) first
 * and Loading(false) last. The flow block runs upstream on Dispatchers.Default. Mapper lambdas
 * turn raw responses into domain types, and the PDF download also writes the body to disk. The
 * class keeps no state besides the service, and each collection reruns the whole block.
 */
package br.com.zenvolin.meuatacadao.feature.payroll

import br.com.zenvolin.meuatacadao.data.extensions.callNetworkData
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.data.remote.service.AppApiService
import br.com.zenvolin.meuatacadao.feature.home.mapper.toFeatureToggle
import br.com.zenvolin.meuatacadao.feature.home.model.FeatureToggle
import br.com.zenvolin.meuatacadao.feature.payroll.data.PayrollAcceptanceResponse
import br.com.zenvolin.meuatacadao.feature.payroll.domain.PayrollV2Dto
import br.com.zenvolin.meuatacadao.feature.payroll.mapper.toDomain
import br.com.zenvolin.meuatacadao.feature.payroll.mapper.toDomainList
import br.com.zenvolin.meuatacadao.feature.payroll.mapper.toDomainList2
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class PayrollRepository constructor(
    private val service: AppApiService
) {
    fun getFeatureToggle(type: String): Flow<ApiResult<FeatureToggle>> {
        return flow {
            // Collectors always see Loading(true) before any result; Loading(false) follows only
            // after the inner flow completes, so an exception from it ends the flow without that
            // final emission.
            emit(ApiResult.Loading(true))
            emitAll(
                callNetworkData({ service.getFeatureToggle(type) }, {
                    // A null response maps to null rather than throwing.
                    it?.toFeatureToggle()
                })
            )
            emit(ApiResult.Loading(false))
        }.flowOn(Dispatchers.Default)
    }

    fun getPayrollById(id: Long): Flow<ApiResult<PayrollV2Dto>> {
        return flow {
            emit(ApiResult.Loading(true))
            emitAll(
                callNetworkData({ service.getPayrollById(id) }, { item ->
                    item?.toDomain()
                })
            )
            emit(ApiResult.Loading(false))
        }.flowOn(Dispatchers.Default)
    }

    /**
     * The downloaded body is stored in parentDir under fileName, so the caller must provide a
     * writable directory.
     */
    fun getPayrollPdfById(parentDir: File, id: Long, fileName: String): Flow<ApiResult<File>> {
        return flow {
            emit(ApiResult.Loading(true))
            emitAll(
                callNetworkData(
                    { service.downloadPayrollPdf(id) },
                    { File(parentDir.toURI()) },
                    // Writes the response body to parentDir/fileName; null when the name or body is missing
                    responseMapper = { response ->
                        fileName.takeIf { it.isNotEmpty() }?.let { documentName ->
                            response.body()?.let { body ->
                                val newFile = File(parentDir, documentName)
                                // The file write is blocking I/O, so it switches from the Default
                                // dispatcher the flow runs on to IO.
                                withContext(Dispatchers.IO) {
                                    // body.bytes() loads the whole PDF into memory before writing,
                                    // and use closes the stream even if the write throws.
                                    FileOutputStream(newFile).use { stream ->
                                        stream.write(body.bytes())
                                        stream.flush()
                                    }
                                }
                                // With fileName "" the takeIf yields null, so no file is created
                                // and the mapper returns null.
                                newFile
                            }
                        }
                    }
                )
            )
            emit(ApiResult.Loading(false))
        }.flowOn(Dispatchers.Default)
    }

    fun getPayrollsV1(): Flow<ApiResult<List<PayrollV2Dto>>> {
        return flow {
            emit(ApiResult.Loading(true))
            emitAll(
                callNetworkData({ service.searchPayrolls() }, { list ->
                    list?.toDomainList()
                })
            )
            emit(ApiResult.Loading(false))
        }.flowOn(Dispatchers.Default)
    }

    fun getPayrollsV2(): Flow<ApiResult<List<PayrollV2Dto>>> {
        return flow {
            emit(ApiResult.Loading(true))
            emitAll(
                callNetworkData({ service.getPayrollsV2() }, { list ->
                    list?.toDomainList2()
                })
            )
            emit(ApiResult.Loading(false))
        }.flowOn(Dispatchers.Default)
    }

    /**
     * The type arguments are written out so the identity mapper yields the nullable
     * PayrollAcceptanceResponse? that the return type declares.
     */
    fun hasPayrollEnabled(): Flow<ApiResult<PayrollAcceptanceResponse?>> {
        return flow {
            emit(ApiResult.Loading(true))
            emitAll(
                callNetworkData<PayrollAcceptanceResponse, PayrollAcceptanceResponse?>(
                    { service.getPayrollAcceptanceStatus() }, { it }
                )
            )
            emit(ApiResult.Loading(false))
        }.flowOn(Dispatchers.Default)
    }

    /**
     * Sends the permission flag and passes the acceptance response through unchanged, the same way
     * hasPayrollEnabled does.
     */
    fun updatePayrollPermission(permission: Boolean): Flow<ApiResult<PayrollAcceptanceResponse?>> {
        return flow {
            emit(ApiResult.Loading(true))
            emitAll(
                callNetworkData<PayrollAcceptanceResponse, PayrollAcceptanceResponse?>(
                    { service.acceptPayroll(permission) }, { it }
                )
            )
            emit(ApiResult.Loading(false))
        }.flowOn(Dispatchers.Default)
    }
}
