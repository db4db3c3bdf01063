/*
 * Keeps a reusable composable lambda that draws the close icon, tinted with the app background
 * color.
 */
package br.com.zenvolin.meuatacadao.feature.termsAndPolicies.view

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors

object TermsAndPoliciesDialogComposables {

    /**
     * A lambda value rather than a function, so it is created once with the object and the same
     * instance is shared by every caller.
     */
    val closeIconContent =
        @Composable {
            Icon(
                painter = painterResource(id = R.drawable.ic_baseline_close_24),
                tint = AppColors.background,
                contentDescription = "close",

                )
        }
}
