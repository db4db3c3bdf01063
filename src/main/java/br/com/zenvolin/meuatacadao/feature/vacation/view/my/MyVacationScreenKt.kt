/*
 * Renders the user's vacation request summary with Compose, using VacationUiState from a
 * VacationViewModel that Koin injects. MyVacationScreen owns the side effects: it reads the device
 * AUTO_TIME setting once, sends VacationState.Idle once, and on each state change decides whether
 * the new-date button may appear. MyVacationContent holds no state of its own: it shows a loading
 * overlay or, when a summary exists, parses its dates and suggestions and passes them to
 * CardMySummaryVacation. That card colours and labels its header through Int.resolveStatusStyle
 * and lays the new-date button over itself; tapping the button navigates to the request screen.
 */
package br.com.zenvolin.meuatacadao.feature.vacation.view.my

import android.provider.Settings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavHostController

import org.koin.androidx.compose.koinViewModel

import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.commons.extensions.parseDate
import br.com.zenvolin.meuatacadao.design.components.LoadingDefault
import br.com.zenvolin.meuatacadao.design.components.CenteredTopBar
import br.com.zenvolin.meuatacadao.design.components.ErrorMsgHandler
import br.com.zenvolin.meuatacadao.design.components.AppDefaultButton
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import br.com.zenvolin.meuatacadao.feature.vacation.mapper.toSuggestionRanges
import br.com.zenvolin.meuatacadao.feature.vacation.model.SuggestionRange
import br.com.zenvolin.meuatacadao.feature.vacation.nav.ScreenRoute
import br.com.zenvolin.meuatacadao.feature.vacation.state.VacationState
import br.com.zenvolin.meuatacadao.feature.vacation.state.VacationUiState
import br.com.zenvolin.meuatacadao.feature.vacation.view.components.my.MySummarySection
import br.com.zenvolin.meuatacadao.feature.vacation.viewmodel.VacationViewModel

import java.util.Date

@Composable
fun MyVacationScreen(
    navController: NavHostController,
    viewModel: VacationViewModel = koinViewModel()
) {
    // collectAsState recomposes the screen on each new emission, and every later read goes through
    // state.value.
    val state = viewModel.state.collectAsState()
    val context = LocalContext.current
    // Both flags survive recomposition through remember and are written only through .value inside
    // the effects below.
    var flag13SalaryNotAutomatic = remember { mutableStateOf(false) }
    var showSuggestionNewDateDialog = remember { mutableStateOf(false) }

    // Keyed on Unit, so this runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        val timeSettings = Settings.Global.getInt(
            context.contentResolver,
            Settings.Global.AUTO_TIME
        )
        // Settings.Global.AUTO_TIME is 1 when the device takes its date and time from the network,
        // so the flag becomes true only in that case and false for 0.
        flag13SalaryNotAutomatic.value = timeSettings == 1
    }

    LaunchedEffect(Unit) {
        // Also keyed on Unit, so the Idle intent is sent once per entry into composition, in a
        // separate effect from the settings read.
        viewModel.sendIntent(VacationState.Idle)
    }

    // Keyed on state.value, so this restarts whenever the collected state differs from the
    // previous one; it reads the flag's value at that moment and is not keyed on the flag itself.
    LaunchedEffect(state.value) {
        val stateVac = state.value

        // The new date option is offered only for status 6 while the remaining limits allow it
        when {
            // With the attempt limit, attempts 4 still shows the option and 5 hides it;
            // balance must also be at least 1 and the AUTO_TIME flag must be true.
            stateVac.status == 6 && stateVac.balance > 0 && flag13SalaryNotAutomatic.value && stateVac.attempts < 5 -> {
                showSuggestionNewDateDialog.value = true
            }
            else -> showSuggestionNewDateDialog.value = false
        }
    }

    // The current error goes to the handler, and its dismiss callback sends the Dismissed intent
    // back to the view model.
    ErrorMsgHandler(
        message = state.value.error,
        onError = { viewModel.sendIntent(VacationState.Dismissed) }
    )

    // Only plain values are passed down, so MyVacationContent can be previewed or reused without
    // the view model.
    MyVacationContent(state.value, navController, showSuggestionNewDateDialog.value)
}

@Composable
fun MyVacationContent(
    state: VacationUiState,
    navHostController: NavHostController,
    showSuggestionNewDateDialog: Boolean
) {

    Scaffold(modifier = Modifier.fillMaxSize(),
        topBar = {
            CenteredTopBar(
                onBackClick =  { navHostController.popBackStack() },
                title = stringResource(R.string.my_vacation_option),
            )
        } ) { paddingValues ->

        Box(modifier = Modifier.padding(paddingValues)) {

            // While loading, the overlay replaces the summary completely rather than being drawn
            // over it.
            if (state.loading) {
                LoadingDefault(
                    modifier = Modifier
                        .background(Color.LightGray.copy(alpha = 0.9f))
                )
            } else {
                // With no summary and no loading, the scaffold shows only the top bar and an empty
                // box.
                state.summary?.let { vacationSummary ->
                    Column(modifier = Modifier.padding(AppDimens.screenPadding)) {

                        Text(
                            text = stringResource(id = R.string.summary_vacation_title),
                            style = TextStyle(
                                color = AppColors.onSecondaryContainer,
                                fontSize = AppDimens.titleTextSize,
                                fontWeight = FontWeight.Bold
                            )
                        )

                        // The status may be null here; it is replaced by -1 when the card is built
                        // below.
                        val statusId = vacationSummary.requestVacationAppIdStatus
                        // Both dates are parsed with the dd/MM/yyyy pattern; if parsing yields
                        // null, the current Date is used so the range always has two ends.
                        val startDate = vacationSummary.scheduledStartDate.parseDate(format = "dd/MM/yyyy") ?: Date()
                        val endDate = vacationSummary.scheduledEndDate.parseDate(format = "dd/MM/yyyy") ?: Date()
                        // An empty suggestion list skips the mapper and yields emptyList;
                        // otherwise each suggestion is mapped with the summary's quantityDays.
                        val vacationSuggestions = vacationSummary.vacationSuggestions.takeIf { it.isNotEmpty() }
                            ?.let { it.toSuggestionRanges(vacationSummary.quantityDays) }
                            ?: emptyList()

                        // A null status becomes -1, which resolveStatusStyle maps to the sent
                        // style. The scheduled dates form a SuggestionRange with 1 as its first
                        // argument, and the trailing lambda navigates to RequestVacationScreen.
                        CardMySummaryVacation(
                            statusId ?: -1,
                            SuggestionRange(1, startDate to endDate, vacationSummary.quantityDays),
                            vacationSuggestions,
                            vacationSummary.advance13Salary,
                            vacationSummary.returnDate,
                            vacationSummary.paymentVacationDate,
                            vacationSummary.justification,
                            showSuggestionNewDateDialog
                        ) { navHostController.navigate(ScreenRoute.RequestVacationScreen.route) }
                    }
                }
            }
        }
    }
}

@Composable
private fun CardMySummaryVacation(
    statusId: Int,
    lastSuggestionSelect: SuggestionRange,
    vacationSuggestions: List<SuggestionRange>,
    advance13Salary: Boolean,
    returnDate: String,
    paymentVacationDate: String,
    justification: String,
    showNewDateButton: Boolean,
    onSelectNewDate: () -> Unit
) {
    // The outer Box stacks its children, so the new-date button below is drawn over the card
    // rather than beneath it.
    Box {

        Box {

            // The top padding leaves a gap above the card inside the stacked box.
            Card(
                modifier = Modifier.padding(top = AppDimens.cardTopPadding),
                elevation = AppDimens.smallSpacing) {

                Column {

                    // The header background comes from the status style, so status 6, for example,
                    // gives an orange bar.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(color = statusId.resolveStatusStyle().statusColor)
                            .padding(AppDimens.contentPadding),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        Text(
                            text = stringResource(R.string.status_request_title),
                            style = TextStyle(
                                color = AppColors.white,
                                fontSize = AppDimens.bodyTextSize,
                                fontWeight = FontWeight.Bold
                            )
                        )

                        Row(
                            horizontalArrangement = Arrangement.spacedBy(AppDimens.smallSpacing),
                            verticalAlignment = Alignment.CenterVertically
                        ) {

                            // The icon has no content description; the status text beside it
                            // carries the same meaning.
                            Image(
                                painter = painterResource(statusId.resolveStatusStyle().iconId),
                                contentDescription = null
                            )

                            Text(
                                text = stringResource(statusId.resolveStatusStyle().descriptionId),
                                style = TextStyle(
                                    color = AppColors.white,
                                    fontSize = AppDimens.bodyTextSize,
                                    fontWeight = FontWeight.Normal
                                )
                            )
                        }
                    }

                    // The section receives every card parameter except the button flag and the
                    // navigation callback.
                    MySummarySection(
                        statusId,
                        lastSuggestionSelect,
                        vacationSuggestions,
                        advance13Salary,
                        returnDate,
                        paymentVacationDate,
                        justification
                    )
                }
            }
        }

        // The button box fills the stack and centres its content, so the full-width button sits in
        // the middle over the card.
        if (showNewDateButton) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                AppDefaultButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = AppDimens.contentPadding, vertical = AppDimens.smallSpacing),
                    text = stringResource(R.string.suggestion_new_date_text),
                    textColor = AppColors.background,
                    onClick = onSelectNewDate
                )
            }
        }
    }
}

/**
 * The annotations apply to both the constructor parameter and the getter, so resource-type checks
 * cover both.
 */
private data class MyVacationStatusStyle(
    @param:DrawableRes @get:DrawableRes val iconId: Int,
    @param:StringRes @get:StringRes val descriptionId: Int,
    val statusColor: Color
)

// Status 5 is approved, status 6 is rejected, any other status counts as sent
private fun Int.resolveStatusStyle(): MyVacationStatusStyle = when (this) {
    /**
     * Each call builds a new style object; the header calls this three times per composition, once
     * each for colour, icon and text.
     */
    5 -> MyVacationStatusStyle(
        iconId = R.drawable.ic_my_vacation_approved_status,
        descriptionId = R.string.my_vacation_approved_status,
        statusColor = AppColors.onSecondaryContainer
    )

    /**
     * Any value other than 5 and 6, including the -1 used for a missing status, falls through to
     * the sent style with errorLight.
     */
    6 -> MyVacationStatusStyle(
        iconId = R.drawable.ic_my_vacation_rejected_status,
        descriptionId = R.string.my_vacation_rejected_status,
        statusColor = AppColors.orange
    )

    else -> MyVacationStatusStyle(
        iconId = R.drawable.ic_my_vacation_sent_status,
        descriptionId = R.string.my_vacation_sent_status,
        statusColor = AppColors.errorLight
    )
}
