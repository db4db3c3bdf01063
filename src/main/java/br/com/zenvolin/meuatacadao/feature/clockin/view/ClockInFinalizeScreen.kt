package br.com.zenvolin.meuatacadao.feature.clockin.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.commons.extensions.toFormattedDate
import br.com.zenvolin.meuatacadao.design.components.GreenButton
import br.com.zenvolin.meuatacadao.design.components.OrangeButton
import br.com.zenvolin.meuatacadao.design.components.TopBar
import br.com.zenvolin.meuatacadao.design.components.dialog.BaseButtonDialogContent
import br.com.zenvolin.meuatacadao.design.components.dialog.InformationalDialog
import br.com.zenvolin.meuatacadao.design.ui.theme.defaultPadding
import br.com.zenvolin.meuatacadao.design.ui.theme.defaultSpacing
import br.com.zenvolin.meuatacadao.design.ui.theme.smallCornerRadius
import br.com.zenvolin.meuatacadao.design.ui.theme.smallFontSize
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.AppointmentsDto
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInAppointmentsDto
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInCompetitionDto
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.CompetitionsDto
import br.com.zenvolin.meuatacadao.feature.clockin.state.ClockInFinalizeIntent
import br.com.zenvolin.meuatacadao.feature.clockin.state.SummaryStatusContent
import br.com.zenvolin.meuatacadao.feature.clockin.viewmodel.ClockInFormViewModel
import kotlinx.coroutines.delay
import org.koin.androidx.compose.getViewModel

// Sample data for previewing the screen
val appointmentsPreview = AppointmentsDto(
    0,
    "a",
    listOf("05:00", "06:00", "10:35", "11:15", "12:00", "13:00"),
    mutableListOf("05:30", "07:00", "11:00"),
    0,
    0,
    mapOf(
        "Adasdas" to "09:10",
        "Adafsdfsd sdas" to "09:10",
        "Adasfsd das" to "09:10",
        "Adasdas" to "09:10"
    ),
    0,
    false,
    true,
    true,
    1,
    1
)

/**
 * A single day reused four times below; preview only.
 */
val appointmentDayPreview = ClockInAppointmentsDto("2023-08-24", appointmentsPreview)

val appointmentDaysPreview = listOf(
    appointmentDayPreview,
    appointmentDayPreview,
    appointmentDayPreview,
    appointmentDayPreview
)

/**
 * ExposedDropdownMenuBox and LocalSoftwareKeyboardController need these opt-ins.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun ClockInFinalizeScreen(
    viewModel: ClockInFormViewModel = getViewModel(),
    navHostController: NavHostController,
    competitions: CompetitionsDto
) {
    val state by viewModel.state.collectAsState()
    // Every user action and effect below goes through this one entry point of the view model.
    val action = viewModel::sendIntent

    val keyboardController = LocalSoftwareKeyboardController.current
    // Saveable, so an open confirmation dialog stays open across recreation.
    var showConfirmationDialog by rememberSaveable { mutableStateOf(false) }
    var isCompetitionsExpanded by rememberSaveable { mutableStateOf(false) }
    var isContentVisible by rememberSaveable { mutableStateOf(false) }
    // Plain remember, unlike the flags above: a new composition starts with both dialogs hidden,
    // and the effect above raises them again while errorStringId is still set.
    var apiError by remember { mutableStateOf(false) }
    var internetError by remember { mutableStateOf(false) }
    var counter by rememberSaveable { mutableIntStateOf(0) }

    // Keyed on the error id, so the same id arriving twice in a row does not raise a dialog again;
    // only a change of id reruns it.
    LaunchedEffect(state.errorStringId) {
        state.errorStringId?.let { errorStringId ->
            if (errorStringId == R.string.error_connection) {
                internetError = true
            } else {
                apiError = true
            }
        }
    }

    // Reveals the content shortly after the screen is first composed
    LaunchedEffect(Unit) {
        // Content is laid out from the start but drawn at alpha 0 until this runs, so it appears
        // about 300 ms after the first composition.
        delay(300)
        isContentVisible = true
    }

    // Falls back to the first received competition while none is selected
    LaunchedEffect(state.competition) {
        val selectedCompetition = if (state.competition == null) {
            // Requires at least one received competition: with an empty list and no competition in
            // state, indexing 0 throws.
            competitions.competitions[0]
        } else {
            state.competition
        }
        selectedCompetition?.let { competition ->
            action(ClockInFinalizeIntent.CompetitionAction.CompetitionChanged(competition.competitionId))
            action(ClockInFinalizeIntent.SelectionAction.SelectCompetition(competition))
            action(ClockInFinalizeIntent.SelectionAction.StatusChange(competition.status))
            counter = competition.status
            // Sent last, after the change, select and status intents for the same competition.
            action(ClockInFinalizeIntent.CompetitionAction.CompetitionReset)
        }
    }

    InformationalDialog(
        shouldBeShown = apiError,
        title = stringResource(id = R.string.clockinmenu_api_error_dialog_title),
        description = stringResource(id = R.string.clockinmenu_api_error_dialog_description),
        onConfirmButtonClicked = { apiError = false }
    )

    InformationalDialog(
        shouldBeShown = internetError,
        title = stringResource(id = R.string.clockinmenu_offline_dialog_title),
        description = stringResource(id = R.string.clockinmenu_offline_dialog_description),
        onConfirmButtonClicked = { internetError = false }
    )

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopBar(
                onBackClick = { navHostController.popBackStack() },
                title = stringResource(id = R.string.clockin_finalize_screen_title)
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier.padding(padding),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ExposedDropdownMenuBox(
                expanded = isCompetitionsExpanded,
                onExpandedChange = { isCompetitionsExpanded = it },
                modifier = Modifier.padding(horizontal = defaultPadding, vertical = 18.dp)
            ) {
                OutlinedTextField(
                    value = state.competition?.let {
                        "${it.startDate.toFormattedDate()} - ${it.endDate.toFormattedDate()}"
                    }.orEmpty(),
                    onValueChange = {},
                    readOnly = true,
                    trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = isCompetitionsExpanded) },
                    modifier = Modifier.fillMaxWidth()
                )
                ExposedDropdownMenu(
                    expanded = isCompetitionsExpanded,
                    onDismissRequest = { isCompetitionsExpanded = false }
                ) {
                    // A pick sends the same three intents as the fallback above, without the
                    // reset, and closes the menu first.
                    competitions.competitions.forEach { competition ->
                        DropdownMenuItem(
                            onClick = {
                                keyboardController?.hide()
                                isCompetitionsExpanded = false
                                action(ClockInFinalizeIntent.CompetitionAction.CompetitionChanged(competition.competitionId))
                                action(ClockInFinalizeIntent.SelectionAction.SelectCompetition(competition))
                                action(ClockInFinalizeIntent.SelectionAction.StatusChange(competition.status))
                                counter = competition.status
                            }
                        ) {
                            Text(text = "${competition.startDate.toFormattedDate()} - ${competition.endDate.toFormattedDate()}")
                        }
                    }
                }
            }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(if (isContentVisible) 1f else 0f),
                verticalArrangement = Arrangement.spacedBy(defaultSpacing)
            ) {
                // weight(1f) gives the scrolling area all height not taken by the button card,
                // which keeps the card at the bottom.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = defaultPadding)
                        .verticalScroll(rememberScrollState())
                ) {
                    state.summary?.let { summary ->
                        ClockInSummaryContent(
                            days = summary.days,
                            hasRecessTime = state.hasRecessTime
                        )
                    }
                    ClockInAppointmentsList(state.appointmentDays, { }, { }, false)
                    Spacer(modifier = Modifier.height(defaultPadding))
                }
                // The button card exists only once a competition is selected.
                state.competition?.let { competition ->
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Bottom
                    ) {
                        Card(
                            modifier = Modifier
                                .wrapContentHeight()
                                .fillMaxWidth()
                                .background(Color.White),
                            elevation = 14.dp
                        ) {
                            ClockInButtons(
                                competition = competition,
                                onOrangeButtonClicked = { navHostController.popBackStack() },
                                onGreenButtonClicked = { showConfirmationDialog = true }
                            )
                        }
                    }
                }
            }
            // The footer is left out entirely while loading, not just covered by the overlay.
            if (!state.isLoading) {
                ClockInFinalizeFooter(state.appointmentDays, { })
            }
        }

        // The dialog needs both the flag and a selected competition; with no competition it stays
        // hidden even if the flag is set.
        state.competition?.let { competition ->
            if (showConfirmationDialog) {
                // Confirm sends FinalizeCompetition before hiding the dialog; cancel and an
                // outside tap only hide it.
                ConfirmationDialog(
                    startDate = competition.startDate,
                    endDate = competition.endDate,
                    onConfirmButtonClicked = {
                        action(ClockInFinalizeIntent.FinalizeCompetition(competition))
                        showConfirmationDialog = false
                    },
                    onCancelButtonClicked = { showConfirmationDialog = false },
                    onDismiss = { showConfirmationDialog = false }
                )
            }
        }

        InformationalDialog(
            shouldBeShown = state.showSuccessDialog,
            title = stringResource(id = R.string.success_label),
            description = stringResource(id = R.string.clockin_finalize_success_dialog_description),
            onConfirmButtonClicked = {
                state.competition?.let {
                    // Dismissal depends on state.showSuccessDialog turning false; this callback
                    // only resends CompetitionChanged for the current competition.
                    action(ClockInFinalizeIntent.CompetitionAction.CompetitionChanged(it.competitionId))
                }
            }
        )

        // Drawn after the rest of the Scaffold content, so the dimmed layer and spinner sit on top
        // of it.
        if (state.isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.5f)),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }
    }
}

/**
 * Draws the status icon and title in white on the background color supplied by the content, so
 * that color needs to contrast with white.
 */
@Composable
fun ClockInSummaryStatus(content: SummaryStatusContent) {
    Row(
        modifier = Modifier
            .background(content.color, RoundedCornerShape(smallCornerRadius))
            .padding(horizontal = 10.dp, vertical = 8.dp)
    ) {
        Icon(
            painter = painterResource(id = content.icon),
            contentDescription = null,
            modifier = Modifier
                .size(17.dp)
                .align(Alignment.CenterVertically),
            tint = Color.White
        )
        Text(
            text = stringResource(id = content.title),
            modifier = Modifier
                .wrapContentWidth()
                .padding(start = 8.dp),
            color = Color.White,
            fontSize = smallFontSize
        )
    }
}

@Composable
fun ConfirmationDialog(
    modifier: Modifier = Modifier,
    startDate: String,
    endDate: String,
    onConfirmButtonClicked: () -> Unit,
    onCancelButtonClicked: () -> Unit,
    onDismiss: () -> Unit
) {
    // No indication on the scrim click, so tapping outside dismisses without a ripple; the Card's
    // surface takes touches on itself, so taps inside do not reach this handler.
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.5f))
            .padding(28.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onDismiss() }
            ),
        verticalArrangement = Arrangement.Center
    ) {
        Card(
            modifier = modifier.fillMaxWidth(),
            shape = RoundedCornerShape(defaultSpacing),
            elevation = 24.dp
        ) {
            // The description gets both dates formatted with toFormattedDate, in start, end order.
            BaseButtonDialogContent(
                modifier.fillMaxWidth(),
                stringResource(id = R.string.clockin_finalize_screen_button_dialog_title),
                stringResource(
                    id = R.string.clockin_finalize_screen_button_dialog_description,
                    startDate.toFormattedDate(),
                    endDate.toFormattedDate()
                )
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    OrangeButton(
                        Modifier.weight(1f),
                        stringResource(id = R.string.action_cancel),
                        true,
                        onCancelButtonClicked
                    )
                    GreenButton(
                        Modifier.weight(1f),
                        stringResource(id = R.string.action_confirm),
                        true,
                        onConfirmButtonClicked
                    )
                }
            }
        }
    }
}

@Composable
fun ClockInButtons(
    competition: ClockInCompetitionDto,
    onOrangeButtonClicked: () -> Unit,
    onGreenButtonClicked: () -> Unit
) {
    // The whole button block is omitted when neither flag is set; otherwise each button is enabled
    // by its own flag, so one may show disabled.
    if (competition.canSubmit || competition.hasOptions) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(22.dp)
        ) {
            GreenButton(
                Modifier.fillMaxWidth(),
                stringResource(id = R.string.clockin_finalize_screen_button_accept_description),
                competition.canSubmit,
                { onGreenButtonClicked() }
            )
            OrangeButton(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 14.dp),
                stringResource(id = R.string.clockin_finalize_screen_button_decline_description),
                competition.hasOptions,
                { onOrangeButtonClicked() }
            )
        }
    }
}
