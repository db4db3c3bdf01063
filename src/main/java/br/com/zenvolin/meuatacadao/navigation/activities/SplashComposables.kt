package br.com.zenvolin.meuatacadao.navigation.activities

import androidx.compose.runtime.Composable
import br.com.zenvolin.meuatacadao.design.ui.theme.AtacadaoTheme
import br.com.zenvolin.meuatacadao.feature.nav.SplashNavigation

/**
 * # SplashComposables
 *
 * Holder para os lambdas composables da splash.
 *
 * Funcao: centralizar lambdas reutilizaveis com tema e navegacao.
 * Entradas: nenhuma.
 * Saidas: lambdas de composicao.
 * Dependencias: [SplashNavigation], [AtacadaoTheme].
 */
object SplashComposables {

    /**
     * Kept as one instance so themedSplashLambda hands the same content lambda to AtacadaoTheme on
     * every composition.
     */
    val splashContentLambda: @Composable () -> Unit = {
        SplashNavigation()
    }

    // Conteudo da splash envolvido no tema do app
    val themedSplashLambda: @Composable () -> Unit = {
        AtacadaoTheme(content = splashContentLambda)
    }
}
