package br.com.zenvolin.meuatacadao.feature.login.view

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.rememberNavController
import br.com.zenvolin.meuatacadao.R

/**
 * Composable lambdas used by the login screen, kept as shared instances.
 */
internal object LoginScreenSingletons {
  /**
   * Resolved at composition, so the label follows the current locale.
   */
  val LoginFieldLabelLambda: @Composable () -> Unit = {
    Text(stringResource(R.string.registry_field))
  }

  /**
   * Each composition site remembers its own NavController, which no caller shares.
   */
  val LoginNavHostLambda: @Composable () -> Unit = {
    LoginScreen(rememberNavController())
  }
}
