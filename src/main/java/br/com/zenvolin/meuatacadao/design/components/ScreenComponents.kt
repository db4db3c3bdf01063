/*
 * Shared Compose screen pieces. A top bar lays a back button, a centered title and a column of
 * caller-supplied actions over each other. A bottom navigation bar reads the navigation
 * controller's back stack as state, marks the item whose route matches the current destination,
 * and picks one of two draw lambdas per item: both lift the item's content, and the selected one
 * also paints a bar beneath it. Item clicks navigate while popping back to the start destination
 * with state saved and restored. An effect shows a long Toast for a string resource id and reports
 * the outcome through callbacks.
 */
package br.com.zenvolin.meuatacadao.design.components

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.unit.dp
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import br.com.zenvolin.meuatacadao.feature.nav.BottomNavItem

/**
 * Barra superior com botão de voltar e título centralizado
 */
@Composable
fun CenteredTopBar(
    background: Color = AppColors.background,
    onBackClick: () -> Unit,
    title: String,
    actions: @Composable ColumnScope.() -> Unit = {}
) {
    // TopAppBar gives its content a row scope, so the Box is what lets the three children overlap
    // and each take its own alignment.
    TopAppBar(
        backgroundColor = background
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            IconButton(
                onClick = onBackClick,
                modifier = Modifier.fillMaxHeight()
            ) {
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = "Voltar",
                    tint = Color.White
                )
            }

            // The title spans the full bar width, so it centers on the whole bar rather than on
            // the space left of the back button, and long text can run under the button.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center),
                text = title,
                fontWeight = FontWeight.SemiBold,
                color = Color.White,
                fontSize = AppDimens.titleFontSize,
                textAlign = TextAlign.Center
            )

            // Actions run in a ColumnScope pinned to the end edge, so several actions stack
            // vertically rather than side by side.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .align(Alignment.CenterEnd)
            ) {
                actions()
            }
        }
    }
}

/**
 * Indicador de página ativa
 */
private val TopIndicatorDrawer: ContentDrawScope.() -> Unit = {
    // Desenha o conteúdo deslocado para cima
    val offset = -14.dp.toPx()
    drawContext.transform.translate(0f, offset)
    drawContent()
    drawContext.transform.translate(-0f, -offset)
    drawRoundRect(
        color = Color.Black.copy(alpha = 0.2f),
        topLeft = Offset(0f, size.height - 24),
        size = size.copy(height = 4.dp.toPx()),
        cornerRadius = CornerRadius(3.dp.toPx())
    )
}

/**
 * Indicador de página inativa
 */
private val InactiveIndicatorDrawer: ContentDrawScope.() -> Unit = {
    // Desenha o conteúdo deslocado para cima
    val offset = -14.dp.toPx()
    drawContext.transform.translate(0f, offset)
    drawContent()
    drawContext.transform.translate(-0f, -offset)
}

/**
 * Cria uma navigation bar na parte inferior da tela contendo os
 * itens em [BottomNavItem].
 */
@Composable
fun DefaultBottomNavigation(navController: NavHostController, items: List<BottomNavItem>) {
    // Both indicator drawers lift content by 14dp and place the bar 24 pixels above the item's
    // bottom, so those numbers depend on this 84dp height.
    BottomNavigation(
        Modifier.height(84.dp),
        backgroundColor = AppColors.white
    ) {
        // Delegating to the back-stack state makes this bar recompose on every navigation change,
        // which keeps the selection current.
        val navBackStackEntry by navController.currentBackStackEntryAsState()
        val currentDestination = navBackStackEntry?.destination

        // An item counts as selected when any destination in the current one's hierarchy (itself
        // and its parent graphs) has the item's route; with no destination yet, the null result
        // compared to true gives false.
        items.forEach { item ->
            val selected = currentDestination?.hierarchy?.any {
                it.route == item.route
            } == true
            BottomNavigationItem(
                selected = selected,
                onClick = {
                    navController.navigate(item.route) {
                        // Popping up to and including the start destination, with saveState, stops
                        // the back stack from growing as the user switches tabs.
                        popUpTo(navController.graph.findStartDestination().id) {
                            inclusive = true
                            saveState = true
                        }
                        // launchSingleTop avoids stacking a second copy when the current tab is
                        // tapped again, and restoreState brings back whatever an earlier save kept
                        // for that route.
                        launchSingleTop = true
                        restoreState = true
                    }
                },
                icon = {
                    Box {
                        // The description is null because the label below already names the item.
                        Icon(
                            painter = painterResource(item.iconResId),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(4.dp)
                        )
                    }
                },
                modifier = Modifier.drawWithContent(
                    if (selected) TopIndicatorDrawer else InactiveIndicatorDrawer
                ),
                label = {
                    Box(modifier = Modifier.padding(4.dp)) {
                        // The title is upper-cased with the current Compose locale, and softWrap
                        // false keeps it on one line.
                        Text(
                            text = stringResource(item.titleResId).toUpperCase(Locale.current),
                            softWrap = false
                        )
                    }
                },
                selectedContentColor = AppColors.background,
                unselectedContentColor = AppColors.inactive
            )
        }
    }
}

/**
 * Exibe um Toast com a mensagem de erro, quando [message] não for null nem -1.
 */
@Composable
fun ErrorMsgHandler(
    context: Context = LocalContext.current,
    message: Int?,
    onSuccess: (Int?) -> Unit = {},
    onError: (Int) -> Unit = {},
) {
    // The effect restarts only when the message value changes, so the same id arriving twice in a
    // row shows a single Toast unless it goes through another value in between.
    LaunchedEffect(message) {
        // Both null and -1 mean no error; onSuccess receives that raw value.
        if (message == null || message == -1) onSuccess(message)
        else {
            // The Int is passed to the resource-id overload of makeText, so it must be a string
            // resource id, not a count or code.
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            onError(message)
        }
    }
}
