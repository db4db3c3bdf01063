/*
 * Shows a training notice screen whose single button sends the user out of the app to an external
 * login page. The composable stacks a warning image, a bold heading, a centered explanation and a
 * green button in one column, with the shared bottom navigation underneath. Tapping the button
 * calls openAtena, which hands off to openLoginUrl, and that function starts an ACTION_VIEW intent
 * for a fixed web address.
 */
package br.com.zenvolin.meuatacadao.feature.training.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.components.DefaultBottomNavigation
import br.com.zenvolin.meuatacadao.design.components.defaultGreenButton
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import br.com.zenvolin.meuatacadao.feature.nav.navItems

@Composable
fun TrainingFragmentCompose(navHostController: NavHostController) {


    // The context is read here during composition because the button's onClick runs later, outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    val activateLink = remember {
        mutableStateOf(true)
    }

    // Scaffold hands the bottom bar's space to the content as paddingValues, so applying it first
    // keeps the column from sliding under the navigation.
    Scaffold(
        topBar = {},
        bottomBar = {
            DefaultBottomNavigation(navHostController, navItems)
        },
        content = { paddingValues ->
            val modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = AppDimens.dp32)

            ConstraintLayout(
                modifier = modifier
            ) {


                // The four references form a vertical chain: each element's top links to the
                // bottom of the one before it, so reordering the links reorders the screen.
                val (icon, attention, legend, button) = createRefs()

                Image(
                    painter = painterResource(R.drawable.img_warning),
                    contentDescription = "",
                    modifier = Modifier.constrainAs(icon) {
                        // Linking both start and end to the parent centers the image horizontally;
                        // the same pattern centers every element below.
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                )

                Text(
                    text = stringResource(R.string.training_screen_attention),
                    modifier = Modifier.constrainAs(attention) {
                        // The top padding comes after constrainAs, so the 16dp becomes part of the
                        // text's own box and shows as a gap under the icon.
                        top.linkTo(icon.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                        .padding(top = AppDimens.dp16),
                    fontWeight = FontWeight.Bold,
                    fontSize = AppDimens.sp18,
                    color = AppColors.black
                )

                Text(
                    text = stringResource(R.string.training_screen_legend),
                    modifier = Modifier.constrainAs(legend) {
                        top.linkTo(attention.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                        .padding(top = AppDimens.dp32),
                    fontSize = AppDimens.sp16,
                    style = TextStyle(textAlign = TextAlign.Center)
                )
                
                // fillMaxWidth makes the button span the width left after the 32dp horizontal
                // padding set on the layout.
                defaultGreenButton(
                    modifier = Modifier.Companion
                        .constrainAs(button) {
                            top.linkTo(legend.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .fillMaxWidth()
                        .padding(top = AppDimens.dp32),
                    text = "Acessar Atena",
                    onClick = { openAtena(context) }
                )
            }
        }
    )
}

fun openAtena(context: Context) {
    openLoginUrl(context)
}

/**
 * The system resolves the ACTION_VIEW intent to an app that handles the URI's scheme, so the page
 * opens outside this app.
 */
fun openLoginUrl(context: Context) {
    val intent = Intent(Intent.ACTION_VIEW)
    val url = "https://learning.example/login"
    intent.data = Uri.parse(url)
    context.startActivity(intent)
}
