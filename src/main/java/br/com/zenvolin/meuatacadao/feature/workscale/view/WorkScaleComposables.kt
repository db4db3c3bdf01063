/*
 * Holds composable lambdas for the work-scale feature; contentLambda builds its navigation graph
 * with a controller remembered across recompositions.
 */
package br.com.zenvolin.meuatacadao.feature.workscale.view

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import br.com.zenvolin.meuatacadao.design.ui.theme.AtacadaoTheme

object WorkScaleComposables {

    val contentLambda: @Composable () -> Unit = {
        WorkScaleNavigation(rememberNavController())
    }

    /**
     * Themed entry point that renders contentLambda inside AtacadaoTheme.
     */
    val formLambda: @Composable () -> Unit = {
        AtacadaoTheme(content = contentLambda)
    }

}
