package br.com.zenvolin.meuatacadao.feature.clockin.view

import androidx.navigation.v
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInAppointmentsDto
import br.com.zenvolin.meuatacadao.navigation.NavArgumentCodec

class NavigateToDetailLambda(
    private val navController: v,
) : (ClockInAppointmentsDto) -> Unit {
    /**
     * The whole item is encoded into one route segment, and the last segment is always the literal
     * false.
     */
    override fun invoke(item: ClockInAppointmentsDto): Unit {
        navController.Q(
            "clock_in_justification_detail/${NavArgumentCodec.encodeArgument(item)}/false",
        )
    }
}
