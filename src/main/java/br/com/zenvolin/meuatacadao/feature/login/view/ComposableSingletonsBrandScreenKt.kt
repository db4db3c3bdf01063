/*
 * Holds two composable lambdas as object properties. One draws the registry field label text, and
 * the other renders BrandScreen with a freshly remembered nav controller.
 */
package br.com.zenvolin.meuatacadao.feature.login.view

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.rememberNavController
import br.com.zenvolin.meuatacadao.R

object ComposableSingletonsBrandScreenKt {
    val registryFieldLabel: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.registry_field))
    }

    val brandScreenPreview: @Composable () -> Unit = {
        BrandScreen(rememberNavController())
    }
}
