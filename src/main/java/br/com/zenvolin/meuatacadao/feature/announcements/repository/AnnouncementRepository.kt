/*
 * Wraps announcement service calls in flows that run on the IO dispatcher. Each flow emits
 * Loading(true), then everything callNetworkData emits for the call and its mapping lambda, then
 * Loading(false).
 */
package br.com.zenvolin.meuatacadao.feature.announcements.repository

import br.com.zenvolin.meuatacadao.data.extensions.callNetworkData
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.data.remote.service.AppApiService
import br.com.zenvolin.meuatacadao.feature.announcements.mapper.toAnnouncement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class AnnouncementRepository(private val service: AppApiService) {

    fun getAnnouncements() = flow {
        emit(ApiResult.Loading(true))
        emitAll(
            callNetworkData(
                {
                    service.getAnnouncements()
                },
                {
                    // Ordena pelo campo 'createdDate' em ordem decrescente.
                    // Itens com 'createdDate' nulo aparecem no final da lista.
                    it?.sortedWith(compareByDescending { item -> item.createdDate })
                        ?.map { item -> item.toAnnouncement() }
                }
            )
        )
        // Sent only after emitAll completes, so it follows every item from callNetworkData; if
        // that flow throws, this is never emitted.
        emit(ApiResult.Loading(false))
    }.flowOn(Dispatchers.IO)

    fun readAnnouncementsById(id: Int) = flow {
        emit(ApiResult.Loading(true))
        emitAll(
            callNetworkData(
                {
                    // The identity lambda passes the response on unmapped, unlike the sort-and-map
                    // in getAnnouncements.
                    service.getAnnouncementById(id)
                },
                { it }
            )
        )
        emit(ApiResult.Loading(false))
    }.flowOn(Dispatchers.IO)
}
