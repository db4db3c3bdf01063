/*
 * Exposes fixed composable lambdas (a tinted back icon, two text labels and a dialog) through
 * read-only getters backed by private vars. Callers get the content, but they cannot reassign it
 * from outside the object.
 */
package br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import br.com.zenvolin.meuatacadao.R

object SettingsComposables {

    val backIconComposable: @Composable () -> Unit
        get() = backIconContent

    private var backIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_back),
            contentDescription = "back",
            tint = Color.Blue
        )
    }

    /**
     * The RowScope receiver lets these lambdas be passed directly as Row-scoped content, such as
     * Material button bodies.
     */
    val noButtonComposable: @Composable RowScope.() -> Unit
        get() = noButtonContent

    private var noButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = "Não")
    }

    val yesButtonComposable: @Composable RowScope.() -> Unit
        get() = yesButtonContent

    private var yesButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = "Sim")
    }

    val dialogButtonsComposable: @Composable () -> Unit
        get() = dialogButtonsContent

    /**
     * Passes two empty lambdas to DeleteAccountDialog, so anything it invokes through them does
     * nothing here.
     */
    private var dialogButtonsContent: @Composable () -> Unit = {
        DeleteAccountDialog({}, {})
    }
}
