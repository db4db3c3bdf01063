/*
 * Holds the registry screen's composable lambdas in one object, so callers reuse the same lambda
 * instances instead of creating new ones.
 */
package br.com.zenvolin.meuatacadao.feature.login.view

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.rememberNavController
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.feature.external.view.TopBarExternal

/**
 * Composable lambdas used by the registry screen, kept as shared instances.
 */
internal object RegistryScreenSingletons {
  val TopBarLambda: @Composable () -> Unit = {
    TopBarExternal()
  }

  val RegistryFieldLabelLambda: @Composable () -> Unit = {
    Text(stringResource(R.string.registry_field))
  }

  /**
   * The navigation controller is created inside the lambda, so each composition that invokes it
   * remembers its own controller.
   */
  val RegistryNavHostLambda: @Composable () -> Unit = {
    RegistryScreen(rememberNavController())
  }
}
