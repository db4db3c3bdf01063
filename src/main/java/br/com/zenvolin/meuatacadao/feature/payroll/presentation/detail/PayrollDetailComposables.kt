/*
 * Holds two prebuilt composable lambdas that each draw one fixed drawable icon, so screens can
 * pass them straight into icon slots.
 */
package br.com.zenvolin.meuatacadao.feature.payroll.presentation.detail

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import br.com.zenvolin.meuatacadao.R

internal object PayrollDetailComposables {

    /**
     * contentDescription is null, so accessibility services treat both icons as decorative.
     */
    val iconLambda: @Composable (() -> Unit) = @Composable {
        Icon(
            painter = painterResource(R.drawable.ic_settings_chevron_right),
            contentDescription = null
        )
    }

    val shareIconLambda: @Composable (() -> Unit) = @Composable {
        Icon(
            painter = painterResource(R.drawable.ic_export_share),
            contentDescription = null
        )
    }

}
