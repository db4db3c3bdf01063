package br.com.zenvolin.meuatacadao.feature.forgot.view

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.rememberNavController
import br.com.zenvolin.meuatacadao.R

/**
 * Both properties are vars on a single object, so reassigning one changes it for every caller in
 * the process. buttonLambda always passes the fixed registry "95337" and brandId 1.
 */
internal object ForgotPasswordStep1Singletons {
    // Label shown in the e-mail field of step 1.
    var fieldLabelLambda: @Composable () -> Unit =
        {
            Text(
                text =
                    stringResource(
                        R.string.forgot_password_step1_field,
                    ),
            )
        }

    // Renders the whole step 1 screen with a fresh navigation controller.
    var buttonLambda: @Composable () -> Unit =
        {
            val navController = rememberNavController()
            ForgotPasswordStep1Screen(
                navController = navController,
                registry = "95337",
                brandId = 1,
            )
        }
}
