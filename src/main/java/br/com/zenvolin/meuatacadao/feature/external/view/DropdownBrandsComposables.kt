/*
 * Holds three composable lambdas as fields of one object, so each is built once and can be passed
 * wherever a composable slot is expected.
 */
package br.com.zenvolin.meuatacadao.feature.external.view

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import br.com.zenvolin.meuatacadao.R

/** Lambdas composables ligados a [DropdownBrands]: o rótulo da marca e dois exemplos do componente. */
internal object DropdownBrandsComposables {
    /**
     * Shows only the brand label string, resolved through stringResource during composition so it
     * follows the current locale.
     */
    val lambda1: @Composable () -> Unit = {
        Text(stringResource(R.string.login_screen_brand))
    }
    /**
     * Calls DropdownBrands with a null value, an empty list, false, true and an empty trailing
     * lambda.
     */
    val lambda2: @Composable () -> Unit = {
        DropdownBrands(
            Modifier,
            null,
            emptyList(),
            false,
            true
        ) { }
    }
    /**
     * Same arguments as lambda2 plus a sixth boolean set to true.
     */
    val lambda3: @Composable () -> Unit = {
        DropdownBrands(
            Modifier,
            null,
            emptyList(),
            false,
            true,
            true
        ) { }
    }
}
