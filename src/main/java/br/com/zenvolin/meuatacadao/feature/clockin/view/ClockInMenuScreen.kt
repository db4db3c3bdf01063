/*
 * Clock-in menu with three entries: the first navigates to the register route straight away, the
 * other two send intents to ClockInMenuViewModel and leave navigation to an effect that watches
 * state. Three LaunchedEffects react to state: one sends Retry on entry, one opens the competition
 * or justification screen once state.navigation and the matching list are both set, and one turns
 * justificationError into one of two dialogs. Dialog flags are remembered locally, and each is
 * cleared only by its own dismiss.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.components.CenteredTopBar
import br.com.zenvolin.meuatacadao.design.components.LoadingDefault
import br.com.zenvolin.meuatacadao.design.components.dialog.InformationalDialog
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.CompetitionsDto
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.JustificationsDto
import br.com.zenvolin.meuatacadao.feature.clockin.nav.ClockInRoute
import br.com.zenvolin.meuatacadao.feature.clockin.state.ClockInMenuStatus
import br.com.zenvolin.meuatacadao.feature.clockin.state.ClockInSideEffect
import br.com.zenvolin.meuatacadao.feature.clockin.viewmodel.ClockInMenuViewModel
import br.com.zenvolin.meuatacadao.navigation.encodeArgument
import org.koin.androidx.compose.koinViewModel

/**
 * Clock-in hub: opens the timesheet, the days to justify and the closed periods. The two lists are
 * fetched when their button is tapped and handed to the next screen as a route argument.
 */
@Composable
fun ClockInMenuScreen(
    viewModel: ClockInMenuViewModel = koinViewModel(),
    navHostController: NavHostController,
) {
    val state by viewModel.uiState.collectAsState()
    val sendIntent = viewModel::sendIntent

    // Local to the screen and not saved: each flag is set by an effect below and reset only by its
    // dialog's onDismissRequest.
    var showApiErrorDialog by remember { mutableStateOf(false) }
    var showOfflineDialog by remember { mutableStateOf(false) }
    var showEmptyCompetitionsDialog by remember { mutableStateOf(false) }

    // Runs each time the menu is shown again, so the tips follow a justification just sent.
    LaunchedEffect(Unit) {
        sendIntent(ClockInSideEffect.ClockInFlowEffect.Retry)
    }

    // A loaded list opens its screen once; the list and the tab are cleared first, so coming back
    // to the menu does not open it again.
    LaunchedEffect(state.navigation, state.competitions, state.justifications) {
        when (state.navigation) {
            // While competitions is still null the let body is skipped; because the list is one of
            // the effect's keys, the effect runs again when it arrives.
            ClockInMenuStatus.COMPETITION -> state.competitions?.let { competitions ->
                sendIntent(ClockInSideEffect.ClockInNavigationEffect.Back)
                sendIntent(ClockInSideEffect.ClockInNavigationEffect.Navigation(null))
                // The closed-period screen starts on the first competition, so it needs one.
                if (competitions.isEmpty()) {
                    showEmptyCompetitionsDialog = true
                } else {
                    navHostController.navigate(
                        "clock_in_competition/${CompetitionsDto(competitions).encodeArgument()}"
                    )
                }
            }

            // This branch has no empty check, so an empty justification list still navigates. It
            // sends Close where the competition branch sends Back, then the same Navigation(null).
            ClockInMenuStatus.JUSTIFICATION -> state.justifications?.let { justifications ->
                sendIntent(ClockInSideEffect.ClockInNavigationEffect.Close)
                sendIntent(ClockInSideEffect.ClockInNavigationEffect.Navigation(null))
                navHostController.navigate(
                    "clock_in_justification/${JustificationsDto(justifications).encodeArgument()}"
                )
            }

            // A null tab does nothing, even if a list is loaded.
            null -> Unit
        }
    }

    // A connection error shows the offline dialog, any other error the API error dialog.
    LaunchedEffect(state.justificationError) {
        // Keyed on the error value, so the same error repeated with no change in between does not
        // rerun this effect. R.string.error_connection picks the offline dialog; any other
        // resource id picks the API error dialog; null shows none.
        state.justificationError?.let { error ->
            if (error == R.string.error_connection) {
                showOfflineDialog = true
            } else {
                showApiErrorDialog = true
            }
        }
    }

    // Rebuilt on every recomposition so showTip follows the pendency flags, and list order is
    // display order. The second and third entries only send intents; they open a screen through
    // the navigation effect above.
    val buttons = listOf(
        ButtonData(
            icon = R.drawable.ic_home_point_control,
            text = stringResource(R.string.clockin_register_screen_title),
            showTip = false,
            onClick = { navHostController.navigate(ClockInRoute.RegisterRoute.route) }
        ),
        ButtonData(
            icon = R.drawable.ic_timer,
            text = stringResource(R.string.clockin_justification_screen_title),
            showTip = state.isJustifiablePointsPendency,
            onClick = { sendIntent(ClockInSideEffect.ClockInFlowEffect.Close) }
        ),
        ButtonData(
            icon = R.drawable.ic_calendar,
            text = stringResource(R.string.clockin_finalize_screen_title),
            showTip = state.isFinishedPointsPendency,
            onClick = { sendIntent(ClockInSideEffect.ClockInFlowEffect.Reset) }
        ),
    )

    Scaffold(
        topBar = {
            CenteredTopBar(
                onBackClick = { navHostController.navigateUp() },
                title = stringResource(R.string.profile_button_point_control)
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .padding(AppDimens.Dp16),
            verticalArrangement = Arrangement.spacedBy(AppDimens.Dp16)
        ) {
            buttons.forEach { ClockInMenuButton(it) }
        }
    }

    // The loading indicator is composed after the Scaffold whenever state.isLoading is true,
    // independent of the dialogs.
    if (state.isLoading) {
        LoadingDefault()
    }

    // All three dialogs are always composed and shown by their flags; a flag that stays true keeps
    // its dialog until dismissed.
    InformationalDialog(
        visible = showApiErrorDialog,
        title = stringResource(R.string.clockinmenu_api_error_dialog_title),
        description = stringResource(R.string.clockinmenu_api_error_dialog_description),
        onDismissRequest = { showApiErrorDialog = false }
    )

    InformationalDialog(
        visible = showOfflineDialog,
        title = stringResource(R.string.clockinmenu_offline_dialog_title),
        description = stringResource(R.string.clockinmenu_offline_dialog_description),
        onDismissRequest = { showOfflineDialog = false }
    )

    // Reuses the finalize screen title with the empty-summary text for the case where no
    // competition was returned.
    InformationalDialog(
        visible = showEmptyCompetitionsDialog,
        title = stringResource(R.string.clockin_finalize_screen_title),
        description = stringResource(R.string.clockin_register_summary_empty),
        onDismissRequest = { showEmptyCompetitionsDialog = false }
    )
}

/**
 * One menu entry; a pending item shows the pendency tip under its text.
 */
@Composable
fun ClockInMenuButton(button: ButtonData) {
    // The whole card, not only the text, takes the tap.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = button.onClick),
        elevation = 2.dp
    ) {
        Row(
            modifier = Modifier.padding(AppDimens.Dp16),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With contentDescription null the icon is announced as nothing; the label comes from
            // the text beside it.
            Icon(
                painter = painterResource(id = button.icon),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = AppColors.background
            )
            Column(modifier = Modifier.padding(start = AppDimens.Dp16)) {
                Text(
                    text = button.text,
                    color = AppColors.black,
                    fontSize = AppDimens.Sp16,
                    fontWeight = FontWeight.SemiBold
                )
                // The tip uses the shared pendency alert string, so both pending entries show the
                // same wording.
                if (button.showTip) {
                    Text(
                        text = stringResource(R.string.pendency_alert_title),
                        color = AppColors.errorLight,
                        fontSize = AppDimens.Sp14
                    )
                }
            }
        }
    }
}
