package br.com.zenvolin.meuatacadao.feature.clockin.repository;

import java.io.File;
import java.util.List;

import kotlin.x;

/**
 * Each method takes a trailing continuation and returns Object. This is how Kotlin suspend
 * functions look when called from Java.
 */
public interface ClockInRepository {
    Object fetchPoints(kotlin.coroutines.d<? super kotlinx.coroutines.flow.d<? extends br.com.zenvolin.meuatacadao.data.remote.ApiResult<List<br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInCompetitionDto>>>> continuation);

    Object sendJustification(String dayId, String observation, File attachment, kotlin.coroutines.d<? super kotlinx.coroutines.flow.d<? extends br.com.zenvolin.meuatacadao.data.remote.ApiResult<x>>> continuation);

    Object fetchHistory(kotlin.coroutines.d<? super kotlinx.coroutines.flow.d<? extends br.com.zenvolin.meuatacadao.data.remote.ApiResult<List<br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInAppointmentsDto>>>> continuation);

    /**
     * The ApiResult returned here wraps a ClockInPendency.
     */
    Object fetchPendency(kotlin.coroutines.d<? super kotlinx.coroutines.flow.d<? extends br.com.zenvolin.meuatacadao.data.remote.ApiResult<br.com.zenvolin.meuatacadao.feature.clockin.model.ClockInPendency>>> continuation);
}
