/*
 * Navigates to the clock_in_justification_detail route, with the item's encodeArgument() text as
 * the middle path segment and a fixed last segment of false.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.view

import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInAppointmentsDto
import br.com.zenvolin.meuatacadao.navigation.encodeArgument

class NavigateToDetailLambda(
    private val navController: NavHostController,
) : (ClockInAppointmentsDto) -> Unit {
    override fun invoke(item: ClockInAppointmentsDto): Unit {
        navController.navigate(
            "clock_in_justification_detail/${item.encodeArgument()}/false",
        )
    }
}
