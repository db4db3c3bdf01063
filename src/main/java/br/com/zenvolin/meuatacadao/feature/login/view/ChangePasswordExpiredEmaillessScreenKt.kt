/*
 * Shows the password-expired screen as a title, a legend text and a confirm button stacked in a
 * scrollable ConstraintLayout inside a Scaffold. The screen keeps no state of its own. Both ways
 * out go through the injected LoginViewModel: the top bar's back action calls navigateBack, and
 * the button calls navigateToForgotPassword.
 */
package br.com.zenvolin.meuatacadao.feature.login.view

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.components.DefaultGreenButton
import br.com.zenvolin.meuatacadao.design.ui.theme.dp16
import br.com.zenvolin.meuatacadao.design.ui.theme.dp32
import br.com.zenvolin.meuatacadao.design.ui.theme.sp14
import br.com.zenvolin.meuatacadao.design.ui.theme.violet
import br.com.zenvolin.meuatacadao.feature.external.view.TitleExternal
import br.com.zenvolin.meuatacadao.feature.external.view.TopBarExternal
import br.com.zenvolin.meuatacadao.feature.login.viewmodel.LoginViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * viewModel defaults to a Koin-resolved instance, so a caller can pass its own LoginViewModel
 * instead of relying on injection.
 */
@Composable
fun ChangePasswordExpiredEmaillessScreen(
    viewModel: LoginViewModel = koinViewModel(),
) {

    // The Scaffold hands its inner padding to content as `it`. The layout applies it before
    // scrolling and the 32dp side padding so that the top bar does not cover the title.
    Scaffold(
        modifier = Modifier,
        topBar = {
            TopBarExternal {
                // Back navigation is delegated to the view model rather than handled by a local
                // nav controller.
                viewModel.navigateBack()
            }
        },
        content = {

            ConstraintLayout(
                modifier = Modifier
                    .padding(it)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = dp32)
                    .fillMaxSize()

            ) {
                // Each child is linked to the bottom of the one before it: the title to the parent
                // top, the legend to the title and the button to the legend. This builds a single
                // column, and every child is centered by linking its start and end to the parent.
                val (title, legend, button) = createRefs()

                TitleExternal(
                    title = stringResource(id = R.string.password_expired_title),
                    modifier = Modifier
                        .constrainAs(title) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)

                        }
                        .padding(horizontal = dp16)
                        .padding(top = dp16, bottom = dp32)
                )

                Text(
                    text = stringResource(id = R.string.password_expired_emailess_legend),
                    modifier = Modifier
                        .constrainAs(legend) {
                            // The legend depends on the title's reference, so the title must be
                            // constrained for the legend to be placed below it.
                            top.linkTo(title.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                    color = violet,
                    fontSize = sp14,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )

                // Padding comes after fillMaxWidth, so the 16dp top gap is taken inside the
                // full-width bounds rather than widening the button.
                DefaultGreenButton(
                    modifier = Modifier
                        .constrainAs(button) {
                            top.linkTo(legend.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)

                        }
                        .fillMaxWidth()
                        .padding(top = dp16),
                    text = stringResource(id = R.string.understand),
                    onClick = {
                        viewModel.navigateToForgotPassword()
                    })

            }

        })
}
