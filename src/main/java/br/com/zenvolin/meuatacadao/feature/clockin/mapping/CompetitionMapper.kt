/*
 * Turns competition responses into DTOs, replacing each null with 0, an empty string or false.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.mapping

import br.com.zenvolin.meuatacadao.data.remote.response.clockin.control.ClockInCompetitionResponse

fun ClockInCompetitionResponse.toCompetitionDto() = ClockInCompetitionDto(
    id = id ?: 0,
    competitionDate = competitionDate ?: "",
    initialDate ?: "",
    finalDate ?: "",
    finalTitle = "${initialDate ?: ""} até ${finalDate ?: ""}",
    resumeStatus = resumeStatus ?: 0,
    canAccept = canAccept ?: false,
    canDecline = canDecline ?: false,

    )

fun List<ClockInCompetitionResponse>.toCompetitionDtoList(): List<ClockInCompetitionDto> = map {
    it.toCompetitionDto()
}
