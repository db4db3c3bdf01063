/*
 * Draws one clickable, bordered card for a payroll in a list. The card shows an icon, a month
 * heading taken from the payroll date, and a title. The icon and title come from two private
 * lookups keyed on the payroll type, which return drawable and string resource ids. Clicks are
 * passed straight to the caller's onClick.
 */
package br.com.zenvolin.meuatacadao.feature.payroll.presentation.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.commons.extensions.reformatDate
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import br.com.zenvolin.meuatacadao.feature.payroll.domain.PayrollType
import br.com.zenvolin.meuatacadao.feature.payroll.domain.PayrollV2Dto

/**
 * The Card overload that takes onClick is marked experimental in Material, so the opt-in is
 * required.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PayrollV2Item(
    payroll: PayrollV2Dto,
    onClick: () -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        onClick = onClick,
        shape = RoundedCornerShape(AppDimens.dp8Alt),
        border = BorderStroke(
            width = 1.dp,
            color = AppColors.sage
        ),
        elevation = 8.dp
    ) {
        Row(
            modifier = Modifier
                .padding(AppDimens.dp16),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has no content description. The title text beside it already names the
            // payroll type.
            Icon(
                modifier = Modifier.size(28.dp),
                imageVector = ImageVector.vectorResource(
                    id = getIconResource(payroll.payrollType)
                ),
                tint = AppColors.background,
                contentDescription = null
            )
            Column(
                modifier = Modifier.padding(start = AppDimens.dp16),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The date is read as yyyy-MM-dd and shown as the month name and year, with the
                // first letter made uppercase. The text is empty if the date is null or if
                // reformatDate returns null.
                Text(
                    modifier = Modifier.padding(bottom = AppDimens.dp8),
                    text = payroll.payrollDate?.let { date ->
                        date.reformatDate(
                            "yyyy-MM-dd",
                            "MMMM yyyy"
                        )?.replaceFirstChar { firstChar -> firstChar.uppercaseChar() } ?: ""
                    } ?: "",
                    color = AppColors.red,
                    fontSize = AppDimens.sp16,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = stringResource(
                        id = getTitleResource(payroll.payrollType)
                    ),
                    color = AppColors.mint,
                    fontSize = AppDimens.sp14,
                )
            }
        }
    }
}

/**
 * Only PAYROLL and THIRTEENTH have their own icons. PROFIT_SHARING and ADDITIONAL share the
 * generic payroll icon.
 */
private fun getIconResource(payrollType: PayrollType): Int {
    return when (payrollType) {
        PayrollType.PAYROLL -> R.drawable.ic_payroll_v2
        PayrollType.THIRTEENTH -> R.drawable.ic_thirteenth
        else -> R.drawable.ic_payroll
    }
}

/**
 * PROFIT_SHARING has no title of its own and shows the additional-payroll title.
 */
private fun getTitleResource(payrollType: PayrollType): Int {
    return when(payrollType) {
        PayrollType.PAYROLL -> R.string.payroll_v2_visualize_payroll
        PayrollType.THIRTEENTH -> R.string.payroll_v2_visualize_thirteenth
        else -> R.string.payroll_v2_visualize_additional
    }
}
