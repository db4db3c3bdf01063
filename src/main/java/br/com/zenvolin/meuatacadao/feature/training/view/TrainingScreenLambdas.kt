/*
 * Holds reusable composable lambdas for the training screen's top bar: one draws the bold
 * trainings title at the app's title size, and the other wraps it in a TopAppBar.
 */
package br.com.zenvolin.meuatacadao.feature.training.view

import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens

object TrainingScreenLambdas {
    val titleLambda: @Composable () -> Unit = {
        Text(
            stringResource(R.string.trainings),
            fontSize = AppDimens.titleFontSize,
            fontWeight = FontWeight.Bold,
        )
    }

    /**
     * Passes titleLambda as the bar's title, so any change to the title lambda also shows up here;
     * an elevation of 0 draws the bar with no shadow.
     */
    val buttonLambda: @Composable () -> Unit = {
        TopAppBar(
            titleLambda,
            elevation = 0.dp,
        )
    }
}
