/*
 * Shows a screen where a clock-in justification is declined: it lists the period summary, takes a
 * decline reason in a text field, and offers send and cancel buttons. The entry composable
 * collects state from the decline view model and passes it, with intent callbacks, into Content.
 * It then draws a loading overlay and two error dialogs on top. Edits and the send click go to the
 * decline view model as actions, and the send carries a request built by createApproveRequest with
 * approved set to false. Dismissing the success dialog navigates up, passes the competition date
 * to the form view model and clears the typed justification, in that order.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.view

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.data.remote.response.clockin.control.ClockInFinalizeApproveRequest
import br.com.zenvolin.meuatacadao.design.components.CenteredTopBar
import br.com.zenvolin.meuatacadao.design.components.dialog.InformationalDialog
import br.com.zenvolin.meuatacadao.design.components.defaultButton
import br.com.zenvolin.meuatacadao.design.components.defaultOutlineButton
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInSummaryDto
import br.com.zenvolin.meuatacadao.feature.clockin.state.ClockInAction
import br.com.zenvolin.meuatacadao.feature.clockin.state.JustificationDeclineAction
import br.com.zenvolin.meuatacadao.feature.clockin.state.JustificationDeclineState
import br.com.zenvolin.meuatacadao.feature.clockin.viewmodel.ClockInFormViewModel
import br.com.zenvolin.meuatacadao.feature.clockin.viewmodel.ClockInJustificationDeclineViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.koin.androidx.compose.getViewModel

/**
 * Tela para que o usuário negue uma justificativa.
 *
 * @param navHostController o controlador de navegação.
 * @param summary o resumo ao qual a justificativa se refere.
 * @param viewModel o ViewModel da tela.
 */
@Composable
fun ClockInJustificationDeclineScreen(
    viewModel: ClockInJustificationDeclineViewModel = getViewModel(),
    finalizeViewModel: ClockInFormViewModel = getViewModel(),
    navHostController: NavHostController,
    summary: ClockInSummaryDto,
    userId: Int,
    competitionDate: String
) {
    // One back action is shared by the top bar arrow, the cancel button and the success dialog
    // dismissal, so all three leave the screen the same way.
    val navigateBack: () -> Unit = { navHostController.navigateUp() }
    // Delegating with by means every read of a state field below subscribes to it, so each new
    // emission from the view model recomposes the screen.
    val state by viewModel.state.collectAsState()
    val sendIntent: (JustificationDeclineAction) -> Unit = { viewModel.sendIntent(it) }
    // The form view model gets only one action from this screen, the competition change sent after
    // a successful decline. Editing and sending go through the decline view model.
    val sendIntentFinalize: (ClockInAction) -> Unit = { finalizeViewModel.sendIntent(it) }
    // The error dialogs' visibility lives in local remembered state rather than in the view model
    // state. Dismissing a dialog flips only this flag and leaves state.error as it was.
    val isApiErrorDialogOpen = remember {
        mutableStateOf(false)
    }

    val isOfflineDialogOpen = remember {
        mutableStateOf(false)
    }

    // The arguments are positional, so their order must match the Content parameter list.
    Content(
        state,
        sendIntent,
        sendIntentFinalize,
        navigateBack,
        summary,
        userId,
        competitionDate
    )

    // While loading, a half-transparent black overlay with a centered spinner fills the whole
    // screen. It is drawn after the content so it sits on top of it.
    if (state.isLoading) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.5f))
        ) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
    }

    // Both error dialogs are always composed, and each shows only while its own flag is true.
    InformationalDialog(
        visible = isApiErrorDialogOpen.value,
        title = stringResource(R.string.clockinmenu_api_error_dialog_title),
        description = stringResource(R.string.clockinmenu_api_error_dialog_description),
        onDismissRequest = { isApiErrorDialogOpen.value = false }
    )

    InformationalDialog(
        visible = isOfflineDialogOpen.value,
        title = stringResource(R.string.clockinmenu_offline_dialog_title),
        description = stringResource(R.string.clockinmenu_offline_dialog_description),
        onDismissRequest = { isOfflineDialogOpen.value = false }
    )

    // A connection error opens the offline dialog, any other error the API error dialog
    LaunchedEffect(state.error) {
        // The error is compared against a string resource id. A null error leaves both flags
        // alone, and because the effect is keyed on state.error it runs again only when that value
        // changes.
        state.error?.let { errorMessage ->
            if (errorMessage == R.string.error_connection) {
                isOfflineDialogOpen.value = true
            } else {
                isApiErrorDialogOpen.value = true
            }
        }
    }
}

/**
 * Renders the form from the given state and reports user actions only through the callbacks, so it
 * holds no view model itself. Its only local state is the field's error flag.
 */
@Composable
fun Content(
    state: JustificationDeclineState,
    sendIntent: (JustificationDeclineAction) -> Unit,
    sendIntentFinalize: (ClockInAction) -> Unit,
    navigateBack: () -> Unit,
    summary: ClockInSummaryDto,
    userId: Int,
    competitionDate: String
) {
    // When true, this flag turns the label and typed text red, swaps the counter for an error
    // message and disables the send button. Every accepted edit resets it to false.
    val errorState = remember {
        mutableStateOf(false)
    }
    // imePadding shrinks the scaffold above the software keyboard, so the field and buttons stay
    // reachable while typing.
    Scaffold(
        modifier = Modifier.imePadding(),
        topBar = {
            CenteredTopBar(
                title = stringResource(id = R.string.clockin_finalize_screen_title),
                onBackClick = navigateBack
            )
        }
    ) { contentPadding ->
        LazyColumn(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxSize()
                .padding(horizontal = AppDimens.Dp16),
            verticalArrangement = Arrangement.spacedBy(AppDimens.defaultSpacing)
        ) {
            item {
                Spacer(modifier = Modifier.height(AppDimens.Dp16))
                Text(
                    text = stringResource(id = R.string.clockin_justification_decline_screen_subtitle),
                    color = AppColors.Gray,
                    fontSize = AppDimens.TitleFontSize,
                    fontWeight = FontWeight.Bold
                )

                Spacer(modifier = Modifier.height(AppDimens.Dp8))
                // The period line fills a two-argument string resource with the summary's start
                // and end of calculation.
                Text(
                    text = stringResource(id = R.string.clockin_register_summary_date, summary.startOfCalculation, summary.endOfCalculation),
                    color = AppColors.Charcoal,
                    fontSize = AppDimens.BodyFontSize,
                    fontWeight = FontWeight.Normal
                )
            }

            item {
                ClockInSummaryContent(summary.pointSummary, Modifier.padding(top = AppDimens.Dp16))
                Spacer(modifier = Modifier.height(AppDimens.SectionSpacing))
            }

            item {
                // This animated color is also passed as textColor below, so the typed text fades
                // along with the label between charcoal and red.
                val labelColor by animateColorAsState(
                    targetValue = if (errorState.value) AppColors.Red else AppColors.Charcoal,
                    label = ""
                )
                val textStyle = LocalTextStyle.current.copy(
                    fontSize = AppDimens.BodyFontSize,
                    fontWeight = FontWeight.Normal
                )
                // The field is controlled: its value comes from state.justification, so typed text
                // appears only after the view model applies the change action.
                TextField(
                    value = state.justification,
                    onValueChange = { newValue ->
                        if (newValue.length <= 500) {
                            errorState.value = false
                            sendIntent(JustificationDeclineAction.JustificationEditAction.JustificationChanged(newValue))
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 100.dp),
                    textStyle = textStyle,
                    label = {
                        Text(
                            text = stringResource(id = R.string.clockin_justification_detail_screen_text_field_label),
                            color = labelColor,
                            style = textStyle
                        )
                    },
                    isError = errorState.value,
                    keyboardOptions = KeyboardOptions(),
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = labelColor,
                        errorCursorColor = AppColors.Red,
                        errorIndicatorColor = AppColors.Red,
                        errorLabelColor = AppColors.Red
                    )
                )

                // Only one of the error label and the counter is shown at a time. The weighted
                // spacer pushes the counter to the right edge.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = AppDimens.Dp8)
                ) {
                    val counterColor by animateColorAsState(
                        targetValue = if (errorState.value) AppColors.Red else AppColors.Neutral,
                        label = ""
                    )
                    if (errorState.value) {
                        Text(
                            text = stringResource(id = R.string.clockin_justification_detail_screen_text_field_error_label),
                            color = counterColor,
                            fontSize = AppDimens.BodyFontSize,
                            fontWeight = FontWeight.Normal
                        )
                    }
                    Spacer(Modifier.weight(1f))
                    if (!errorState.value) {
                        // Shows the current length over the state's maximum, for example 42
                        // characters with a maximum of 500 gives "42/500".
                        Text(
                            text = "${state.justification.length}/${state.justificationMaxCount}",
                            color = counterColor,
                            fontSize = AppDimens.BodyFontSize,
                            fontWeight = FontWeight.Normal
                        )
                    }
                }
                Spacer(Modifier.height(AppDimens.Dp16))
            }

            item {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Bottom
                ) {
                    Card(
                        modifier = Modifier
                            .wrapContentHeight()
                            .fillMaxWidth()
                            .background(Color.White)
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 22.dp)
                        ) {
                            // Send is enabled only when the field is not in error and the text has
                            // a non-whitespace character, so "   " keeps it disabled.
                            defaultButton(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(Color.White),
                                text = stringResource(id = R.string.clockin_justification_detail_screen_send_button_text),
                                enabled = !errorState.value && !state.justification.isBlank(),
                                onClick = {
                                    sendIntent(
                                        JustificationDeclineAction.SendAction.DeclineSendJustificationClicked(
                                            createApproveRequest(userId, state.justification, false)
                                        )
                                    )
                                }
                            )

                            // Cancel only navigates up. It sends no action, so whatever was typed
                            // stays in the decline view model's state.
                            defaultOutlineButton(
                                modifier = Modifier
                                    .padding(top = 14.dp)
                                    .fillMaxWidth(),
                                text = stringResource(id = R.string.clockin_justification_decline_screen_cancel),
                                onClick = navigateBack
                            )
                        }
                    }
                }
            }
        }

        // The success dialog is driven by the view model's state rather than a local flag. Its
        // dismissal first leaves the screen, then passes competitionDate to the form view model,
        // then clears the stored justification.
        InformationalDialog(
            visible = state.showSuccessDialog,
            title = stringResource(id = R.string.success_label),
            description = stringResource(id = R.string.clockin_finalize_screen_dialog_description_success),
            onDismissRequest = { ->
                navigateBack.invoke()
                sendIntentFinalize.invoke(ClockInAction.CompetitionAction.CompetitionChanged(competitionDate))
                sendIntent(JustificationDeclineAction.JustificationEditAction.JustificationCleared)
            }
        )
    }
}

/**
 * Builds the approval request for the justification, where approved decides between accepting and
 * declining. This screen passes false. The timestamp is the current time formatted as a 24-hour
 * "yyyy-MM-dd HH:mm:ss" string in the device's default time zone, with no zone or offset in the
 * text.
 */
fun createApproveRequest(userId: Int, justification: String, approved: Boolean): ClockInFinalizeApproveRequest {
    val currentTime = Date()
    // A new SimpleDateFormat is created on each call, so no formatter instance is shared between
    // calls.
    val approveDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(currentTime)
    // The arguments are positional in the order user id, approved flag, justification, date, and
    // this order must match the request's constructor.
    return ClockInFinalizeApproveRequest(userId, approved, justification, approveDate)
}
