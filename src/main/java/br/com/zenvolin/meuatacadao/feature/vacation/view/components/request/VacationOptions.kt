/*
 * Shows two vacation menu entries, request and my vacation, stacked and centered, and each
 * forwards its click to a caller callback. For types 5 and 6 only, the second entry shows a
 * notification badge while the shared AppUtils flag is set. Clicking that entry clears the flag
 * before calling onMyVacation.
 */
package br.com.zenvolin.meuatacadao.feature.vacation.view.components.request

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import br.com.zenvolin.meuatacadao.feature.vacation.view.components.option.VacationOption
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils

@Composable
fun VacationOptions(
    type: Int,
    onRequestVacation: () -> Unit,
    onMyVacation: () -> Unit
) {
    // Only type 5 or 6 enables the badge and the flag reset, and any other type leaves AppUtils
    // untouched.
    val shouldShowOption = type == 5 || type == 6

    Column(
        modifier = Modifier
            .padding(
                horizontal = AppDimens.dp16,
                vertical = AppDimens.dp24
            ),
        verticalArrangement = Arrangement.spacedBy(AppDimens.dp14),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        VacationOption(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppDimens.dp8),
            text = stringResource(id = R.string.vacation_request_option),
            iconRes = R.drawable.ic_vacation_request,
            onClick = onRequestVacation
        )

        VacationOption(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppDimens.dp8),
            text = stringResource(id = R.string.my_vacation_option),
            iconRes = R.drawable.ic_my_vacation,
            badgeRes = when {
                // Both conditions must hold, and a null badgeRes means no badge is drawn.
                shouldShowOption && AppUtils.showMyVacationNotificationIcon -> {
                    R.drawable.ic_notify
                }
                else -> null
            },
            onClick = {
                if (shouldShowOption) {
                    // The flag is cleared before onMyVacation runs, so any composition that reads
                    // it afterwards gets no badge.
                    AppUtils.showMyVacationNotificationIcon = false
                }
                onMyVacation()
            }
        )
    }
}
