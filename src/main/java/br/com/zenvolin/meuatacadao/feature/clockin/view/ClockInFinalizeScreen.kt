/*
 * Builds the Compose screen where the user picks one of the passed competitions, reviews its
 * summary and appointments, and accepts or declines it. User events become ClockInAction intents
 * sent through viewModel.sendIntent, and the view model's state flow comes back as Compose State
 * that drives the dropdown text, summary, list, success dialog and loading overlay. Local
 * remembered flags control only the menu, the fade-in, the confirmation dialog and the two error
 * dialogs. On entry an effect selects the first competition, so the rest of the screen expects a
 * selection to appear in state soon after composition. ClockInSummaryStatus, ConfirmationDialog
 * and ClockInButtons are stateless pieces driven only by their parameters.
 */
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
import br.com.zenvolin.meuatacadao.commons.extensions.reformatDate
import br.com.zenvolin.meuatacadao.design.components.GreenButton
import br.com.zenvolin.meuatacadao.design.components.OrangeButton
import br.com.zenvolin.meuatacadao.design.components.CenteredTopBar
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
import br.com.zenvolin.meuatacadao.feature.clockin.state.ClockInAction
import br.com.zenvolin.meuatacadao.feature.clockin.state.SummaryStatusContent
import br.com.zenvolin.meuatacadao.feature.clockin.viewmodel.ClockInFormViewModel
import kotlinx.coroutines.delay
import org.koin.androidx.compose.getViewModel

// Sample data for previewing the screen
val appointmentsPreview = AppointmentsDto(
    0,
    "a",
    listOf("05:00", "06:00", "10:35", "11:15", "12:00", "13:00"),
    arrayListOf("05:30", "07:00", "11:00"),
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
 * Preview sample of one appointment day that wraps appointmentsPreview.
 */
val appointmentDayPreview = ClockInAppointmentsDto("2023-08-24", appointmentsPreview)

/**
 * Repeats the same day object four times to fill a preview list.
 */
val appointmentDaysPreview = listOf(
    appointmentDayPreview,
    appointmentDayPreview,
    appointmentDayPreview,
    appointmentDayPreview
)

@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun ClockInFinalizeScreen(
    viewModel: ClockInFormViewModel = getViewModel(),
    navHostController: NavHostController,
    competitions: CompetitionsDto
) {
    // The State holder is kept alongside the delegated value because the decline and
    // success-dismiss handlers receive it and can read the latest state when they run, not a
    // snapshot from this composition.
    val uiState = viewModel.state.collectAsState()
    val state by uiState
    // A method reference, so every UI event below goes to the view model as an intent and nothing
    // here mutates screen state directly.
    val action = viewModel::sendIntent

    val keyboardController = LocalSoftwareKeyboardController.current
    // rememberSaveable keeps these flags across configuration changes, while the two error flags
    // use plain remember and start false again after recreation.
    var showConfirmationDialog by rememberSaveable { mutableStateOf(false) }
    var isCompetitionsExpanded by rememberSaveable { mutableStateOf(false) }
    var isContentVisible by rememberSaveable { mutableStateOf(false) }
    var apiError by remember { mutableStateOf(false) }
    var internetError by remember { mutableStateOf(false) }
    // Mirrors the resumeStatus of the competition chosen last, whether by the entry effect or by
    // the dropdown.
    var counter by rememberSaveable { mutableIntStateOf(0) }

    // Keyed on the error value, so it runs only when that value changes: null does nothing, and
    // the same id arriving twice in a row does not reopen a dismissed dialog. The connection error
    // id opens the offline dialog and any other id opens the API error dialog.
    LaunchedEffect(state.error) {
        state.error?.let { errorStringId ->
            if (errorStringId == R.string.error_connection) {
                internetError = true
            } else {
                apiError = true
            }
        }
    }

    // Reveals the content shortly after the screen is first composed
    LaunchedEffect(Unit) {
        // Until this runs the content column is drawn with alpha 0, so the summary and buttons
        // appear 300 ms after first composition.
        delay(300)
        isContentVisible = true
    }

    // Falls back to the first received competition while none is selected
    LaunchedEffect(state.selectedCompetition) {
        // competitions.competitions must hold at least one entry when nothing is selected yet,
        // because index 0 of an empty list throws.
        val selectedCompetition = if (state.selectedCompetition == null) {
            competitions.competitions[0]
        } else {
            state.selectedCompetition
        }
        // Whenever state.selectedCompetition changes, including after a dropdown pick, this block
        // runs again and sends the same dispatches for the new value. The dropdown sends the first
        // three itself; only this path also sends CompetitionReset, last, after counter is set.
        selectedCompetition?.let { competition ->
            action(ClockInAction.CompetitionAction.CompetitionChanged(competition.competitionDate))
            action(ClockInAction.SelectionAction.SelectCompetition(competition))
            action(ClockInAction.SelectionAction.StatusChange(competition.resumeStatus))
            counter = competition.resumeStatus
            action(ClockInAction.CompetitionAction.CompetitionReset)
        }
    }

    // Shown while apiError is true; dismissing it clears the flag, which is the only place the
    // flag is reset.
    InformationalDialog(
        visible = apiError,
        title = stringResource(id = R.string.clockinmenu_api_error_dialog_title),
        description = stringResource(id = R.string.clockinmenu_api_error_dialog_description),
        onDismissRequest = { apiError = false }
    )

    // Offline counterpart of the dialog above, cleared the same way.
    InformationalDialog(
        visible = internetError,
        title = stringResource(id = R.string.clockinmenu_offline_dialog_title),
        description = stringResource(id = R.string.clockinmenu_offline_dialog_description),
        onDismissRequest = { internetError = false }
    )

    // Children of the content lambda are drawn in order, so the confirmation dialog, success
    // dialog and loading overlay declared after the Column paint on top of it.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            CenteredTopBar(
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
                // Read-only with a no-op onValueChange, so only a menu pick changes the text. Each
                // date goes from yyyy-MM-dd to dd/MM/yyyy, e.g. 2023-08-01 to 2023-08-31 shows as
                // 01/08/2023 - 31/08/2023, and the field is empty while nothing is selected.
                OutlinedTextField(
                    value = state.selectedCompetition?.let {
                        "${it.initialDate.reformatDate("yyyy-MM-dd", "dd/MM/yyyy")} - ${it.finalDate.reformatDate("yyyy-MM-dd", "dd/MM/yyyy")}"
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
                    // One item per competition, in list order. A click hides the keyboard, closes
                    // the menu and dispatches the change, selection and status for that
                    // competition.
                    competitions.competitions.forEach { competition ->
                        DropdownMenuItem(
                            onClick = {
                                keyboardController?.hide()
                                isCompetitionsExpanded = false
                                action(ClockInAction.CompetitionAction.CompetitionChanged(competition.competitionDate))
                                action(ClockInAction.SelectionAction.SelectCompetition(competition))
                                action(ClockInAction.SelectionAction.StatusChange(competition.resumeStatus))
                                counter = competition.resumeStatus
                            }
                        ) {
                            Text(text = "${competition.initialDate.reformatDate("yyyy-MM-dd", "dd/MM/yyyy")} - ${competition.finalDate.reformatDate("yyyy-MM-dd", "dd/MM/yyyy")}")
                        }
                    }
                }
            }
            // The fade-in alpha applies to this whole block, summary and action card alike.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(if (isContentVisible) 1f else 0f),
                verticalArrangement = Arrangement.spacedBy(defaultSpacing)
            ) {
                // weight(1f) gives the scrolling part all height left after the button card, which
                // keeps the card pinned at the bottom while only this column scrolls.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = defaultPadding)
                        .verticalScroll(rememberScrollState())
                ) {
                    // The summary block is skipped entirely while the state has no
                    // competitionSummary.
                    state.competitionSummary?.let { summary ->
                        ClockInSummaryContent(
                            summaryMap = summary.pointSummary,
                            summaryStatusContent = state.summaryStatusContent
                        )
                    }
                    ClockInAppointmentsList(state.clockInAppointmentsDto, { }, { }, false)
                    Spacer(modifier = Modifier.height(defaultPadding))
                }
                // The action card exists only once a competition is selected, so it is absent
                // during the brief moment before the entry effect fills the selection.
                state.selectedCompetition?.let { competition ->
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
                            // The decline side hands navigation to
                            // NavigateToDeclinedJustificationAction with the controller, the
                            // competition and the live state holder. The accept side only opens
                            // the confirmation dialog, so nothing is sent until the user confirms
                            // there.
                            ClockInButtons(
                                competition = competition,
                                onOrangeButtonClicked = NavigateToDeclinedJustificationAction(navHostController, competition, uiState),
                                onGreenButtonClicked = { showConfirmationDialog = true }
                            )
                        }
                    }
                }
            }
        }

        // The dialog needs both a selected competition and the local flag; if the selection turns
        // null, the dialog disappears even though the flag stays set.
        state.selectedCompetition?.let { competition ->
            if (showConfirmationDialog) {
                // Confirm sends the acceptance of the competition before hiding the dialog; cancel
                // and an outside tap only hide it.
                ConfirmationDialog(
                    startDate = competition.initialDate,
                    endDate = competition.finalDate,
                    onConfirmButtonClicked = {
                        action(ClockInAction.JustificationAction.SendJustificationClicked(createApproveRequest(competition.id, "", true)))
                        showConfirmationDialog = false
                    },
                    onCancelButtonClicked = { showConfirmationDialog = false },
                    onDismiss = { showConfirmationDialog = false }
                )
            }
        }

        // Visibility follows the view model's showSuccessDialog rather than a local flag, so the
        // dialog stays up until the state changes.
        InformationalDialog(
            visible = state.showSuccessDialog,
            title = stringResource(id = R.string.success_label),
            description = stringResource(id = R.string.clockin_finalize_success_dialog_description),
            // Resends CompetitionChanged for the current competition, then ClearCompetition hides
            // the dialog.
            onDismissRequest = { SelectJustificationAction(action, uiState).invoke() }
        )

        // A half-transparent black layer with a centered spinner fills the screen whenever
        // state.isLoading is true. It is declared last so it draws over everything else.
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
 * Draws a rounded pill in the status background colour with a white icon and a white title, both
 * taken from resource ids in SummaryStatusContent. The icon has no content description, so
 * accessibility services read only the title.
 */
@Composable
fun ClockInSummaryStatus(content: SummaryStatusContent) {
    Row(
        modifier = Modifier
            .background(content.backgroundColor, RoundedCornerShape(smallCornerRadius))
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

/**
 * A full-screen composable overlay rather than a platform dialog: a half-transparent backdrop
 * padded by 28 dp with the card centered vertically. Tapping the backdrop calls onDismiss; the
 * shared interaction source with a null indication makes that tap show no ripple.
 */
@Composable
fun ConfirmationDialog(
    modifier: Modifier = Modifier,
    startDate: String,
    endDate: String,
    onConfirmButtonClicked: () -> Unit,
    onCancelButtonClicked: () -> Unit,
    onDismiss: () -> Unit
) {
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
        // The caller's modifier is applied here as well, with full width added.
        Card(
            modifier = modifier.fillMaxWidth(),
            shape = RoundedCornerShape(defaultSpacing),
            elevation = 24.dp
        ) {
            // The description gets both dates formatted as dd/MM/yyyy, in start, end order.
            BaseButtonDialogContent(
                modifier.fillMaxWidth(),
                stringResource(id = R.string.clockin_finalize_screen_button_dialog_title),
                stringResource(
                    id = R.string.clockin_finalize_screen_button_dialog_description,
                    startDate.reformatDate("yyyy-MM-dd", "dd/MM/yyyy"),
                    endDate.reformatDate("yyyy-MM-dd", "dd/MM/yyyy")
                )
            ) {
                // weight(1f) on both buttons splits the row evenly, with cancel on the left and
                // confirm on the right. Each is passed true, unlike the flag-driven buttons in
                // ClockInButtons.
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

/**
 * Renders nothing when the competition can be neither accepted nor declined. When either is
 * allowed, both buttons appear and each receives its own flag: with canAccept true and canDecline
 * false, the decline button is still drawn but gets false.
 */
@Composable
fun ClockInButtons(
    competition: ClockInCompetitionDto,
    onOrangeButtonClicked: () -> Unit,
    onGreenButtonClicked: () -> Unit
) {
    if (competition.canAccept || competition.canDecline) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(22.dp)
        ) {
            // Accept comes first, full width; the decline button below it is offset by 14 dp of
            // top padding.
            GreenButton(
                Modifier.fillMaxWidth(),
                stringResource(id = R.string.clockin_finalize_screen_button_accept_description),
                competition.canAccept,
                { onGreenButtonClicked() }
            )
            OrangeButton(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 14.dp),
                stringResource(id = R.string.clockin_finalize_screen_button_decline_description),
                competition.canDecline,
                { onOrangeButtonClicked() }
            )
        }
    }
}
