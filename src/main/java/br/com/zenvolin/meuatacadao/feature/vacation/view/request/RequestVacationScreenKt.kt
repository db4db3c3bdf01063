/*
 * Builds the vacation request screen, where the user picks a day count, selects date ranges on a
 * calendar, collects them as numbered suggestions and then moves on to a summary screen.
 * RequestVacationScreen collects the view model's state and sends Idle once.
 * RequestVacationContent owns the top bar, the info dialog flag and navigation. RequestVacation
 * keeps the local selection state that ties the dropdown, calendar, suggestion list and bottom
 * actions together. The suggestions, calendar toggle, largest split option and formatted start
 * date leave through onSummary and are encoded into the summary route.
 */
package br.com.zenvolin.meuatacadao.feature.vacation.view.request

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.commons.extensions.formatDate
import br.com.zenvolin.meuatacadao.design.components.CenteredTopBar
import br.com.zenvolin.meuatacadao.design.components.calendar.RangeDatePicker
import br.com.zenvolin.meuatacadao.design.components.calendar.model.RangeDate
import br.com.zenvolin.meuatacadao.design.components.dialog.SimpleDialog
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import br.com.zenvolin.meuatacadao.feature.vacation.model.SuggestionRange
import br.com.zenvolin.meuatacadao.feature.vacation.nav.SummaryRequestArgs
import br.com.zenvolin.meuatacadao.feature.vacation.nav.ScreenRoute
import br.com.zenvolin.meuatacadao.feature.vacation.state.VacationState
import br.com.zenvolin.meuatacadao.feature.vacation.state.VacationUiState
import br.com.zenvolin.meuatacadao.feature.vacation.view.components.request.BottomSection
import br.com.zenvolin.meuatacadao.feature.vacation.view.components.request.DropdownDays
import br.com.zenvolin.meuatacadao.feature.vacation.view.components.request.SuggestionsSection
import br.com.zenvolin.meuatacadao.feature.vacation.viewmodel.VacationViewModel
import br.com.zenvolin.meuatacadao.navigation.encodeArgument
import org.koin.androidx.compose.getViewModel
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Takes the current moment in GMT, moves it by days and passes the result through formatDate with
 * the patterns yyyy-MM-dd and dd/MM/yyyy.
 */
private fun formatDateAfterDays(days: Int): String {
    val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT")).apply {
        // Calendar.add carries over month and year boundaries, so 30 January plus 5 days gives 4
        // February.
        add(Calendar.DAY_OF_MONTH, days)
    }
    return calendar.time.formatDate("yyyy-MM-dd", "dd/MM/yyyy")
}

@Composable
private fun RequestVacation(
    state: VacationUiState,
    showInfoDialog: Boolean,
    onCloseInfoDialog: () -> Unit,
    onSummary: (
        suggestions: List<SuggestionRange>,
        showCalendar: Boolean,
        initialDateInCalendar: Int,
        rangeValueInitial: String,
    ) -> Unit
) {
    // This state is remembered only while the screen is in composition. selectedRange holds a
    // finished calendar pick that has not yet been added as a suggestion. clearSelection is the
    // flag VacationCalendar passes on as the picker's enabled value.
    var rangeValue by remember { mutableStateOf(RangeDate()) }
    var clearSelection by remember { mutableStateOf(false) }
    var selectedRange by remember { mutableStateOf<Pair<Date, Date>?>(null) }
    var showCalendar by remember { mutableStateOf(false) }
    var suggestions by remember { mutableStateOf(listOf<SuggestionRange>()) }
    var formattedInitialDate by remember { mutableStateOf("") }
    var maxDays by remember { mutableIntStateOf(0) }

    // Runs again only when plusDays changes, so a plusDays of 30 gives the date 30 days after
    // today for the dialog and the summary.
    LaunchedEffect(rangeValue.plusDays) {
        formattedInitialDate = formatDateAfterDays(rangeValue.plusDays)
    }

    LaunchedEffect(state.splitOptionsVacation) {
        // Uses the largest split option as an Int, so options 10, 15 and 20 give 20, and an empty
        // list gives 0.
        maxDays = state.splitOptionsVacation.maxOfOrNull { it.toInt() } ?: 0
    }

    // Confirm and dismiss both call the parent's callback, because the parent owns the visibility
    // flag.
    if (showInfoDialog) {
        SimpleDialog(
            R.string.attention,
            stringResource(R.string.vacation_info_text, maxDays, formattedInitialDate),
            onConfirm = onCloseInfoDialog,
            onDismiss = onCloseInfoDialog
        )
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        val (dropdownRef, calendarRef, suggestionsRef, bottomRef) = createRefs()
        // The calendar is anchored to this fixed 82dp guideline and not to the dropdown's bottom,
        // so the dropdown changing size does not move the calendar.
        val topGuideline = createGuidelineFromTop(82.dp)

        // zIndex 1 lets the opened dropdown draw over the calendar, which sits at zIndex 0.
        // Choosing a count copies rangeValue with its first property set to initMinDate raised to
        // at least 30 (12 becomes 30, 45 stays 45), rangeDays set to the count and the third
        // property set to true.
        DropdownDays(
            Modifier
                .zIndex(1f)
                .constrainAs(dropdownRef) {
                    top.linkTo(parent.top)
                    linkTo(start = parent.start, end = parent.end)
                }
                .padding(AppDimens.DefaultPadding),
            state.splitOptionsVacation,
            suggestions.isEmpty(),
            { rangeDays ->
                rangeValue = rangeValue.copy(state.initMinDate.coerceAtLeast(30), rangeDays.toInt(), true)
                // Any range picked under the old day count is dropped, so it cannot be added with
                // the new rangeDays.
                clearSelection = true
                selectedRange = null
            }
        )

        // The first date of each suggestion is passed as a disabled date.
        VacationCalendar(
            Modifier
                .zIndex(0f)
                .constrainAs(calendarRef) {
                    top.linkTo(topGuideline)
                    linkTo(start = parent.start, end = parent.end)
                }
                .padding(top = AppDimens.LargePadding)
                .padding(horizontal = AppDimens.DefaultPadding),
            rangeValue,
            { start, end ->
                selectedRange = Pair(start, end)
                // After a complete pick this goes false, and because it is the picker's enabled
                // flag, the calendar stays locked until the range is added or a new day count is
                // chosen.
                clearSelection = false
            },
            clearSelection,
            suggestions.map { it.dates.first }
        )

        SuggestionsSection(
            Modifier
                .constrainAs(suggestionsRef) {
                    linkTo(top = calendarRef.bottom, bottom = bottomRef.top)
                    linkTo(start = parent.start, end = parent.end)
                    // The suggestions section takes all the height between the calendar's bottom
                    // and the bottom section's top.
                    height = Dimension.fillToConstraints
                }
                .padding(horizontal = AppDimens.DefaultPadding, vertical = AppDimens.LargePadding),
            suggestions,
            {
                // The value is copied to a local first because a delegated property cannot be
                // smart-cast after the null check.
                val range = selectedRange
                if (range != null) {
                    val list = suggestions.toMutableList()
                    // Inserting at list.size appends. The index is size + 1, so with two
                    // suggestions already present the new one gets index 3, and it keeps the
                    // rangeDays in force when it was added.
                    list.add(list.size, SuggestionRange(list.size + 1, range, rangeValue.rangeDays))
                    suggestions = list.toList()
                    selectedRange = null
                    // Setting clearSelection re-enables the picker for the next range.
                    clearSelection = true
                    // The calendar stays enabled until three suggestions have been added
                    rangeValue = rangeValue.copy(isEnabled = suggestions.size != 3)
                }
            },
            { index ->
                val list = suggestions.toMutableList()
                // After removal the remaining items are renumbered from 1. Removing the first of
                // indexes 1, 2, 3 leaves the old 2 and 3 numbered 1 and 2.
                list.removeAt(index)
                suggestions = list.mapIndexed { position, suggestion ->
                    suggestion.copy(index = position + 1)
                }.toList()
                // Dropping below three suggestions enables the calendar again.
                rangeValue = rangeValue.copy(isEnabled = suggestions.size != 3)
            },
            selectedRange != null
        )

        BottomSection(
            Modifier.constrainAs(bottomRef) {
                bottom.linkTo(parent.bottom)
                linkTo(start = parent.start, end = parent.end)
            },
            showCalendar,
            { showCalendar = it },
            {
                // When nothing was added but a range is picked, that range becomes suggestion 1.
                // The state write is visible right away, so onSummary receives it.
                if (suggestions.isEmpty()) {
                    val range = selectedRange
                    if (range != null) {
                        suggestions = listOf(SuggestionRange(1, range, rangeValue.rangeDays))
                    }
                }
                // maxDays is what fills the initialDateInCalendar slot.
                onSummary(suggestions, showCalendar, maxDays, formattedInitialDate)
            },
            suggestions.isNotEmpty()
        )
    }
}

@Composable
private fun RequestVacationContent(
    state: VacationUiState,
    navController: NavController
){
    // The dialog flag lives here so that the top bar icon can open it and RequestVacation can
    // close it.
    var showInfoDialog by remember { mutableStateOf(false) }
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            CenteredTopBar(
                onBackClick = { navController.navigateUp() },
                title = stringResource(id = R.string.vacation_request_option)
            ) {
                // The Box fills the top bar's trailing slot so that CenterEnd pins the info icon
                // to the right edge.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(end = AppDimens.SmallPadding),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_white_info),
                        contentDescription = null,
                        modifier = Modifier.clickable { showInfoDialog = true }
                    )
                }
            }
        }
    ) { paddingValues ->
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
        ) {
            // The summary callback replaces the route placeholder with the encoded arguments,
            // which bundle the registration from the view model state with the values from
            // RequestVacation.
            RequestVacation(
                state,
                showInfoDialog,
                { showInfoDialog = false },
                { suggestionsList, showCalendar, initialDateInCalendar, initialDate ->
                    val route = ScreenRoute.SummaryRequestVacationScreen.route.replace(
                        "{summary_request_key}",
                        SummaryRequestArgs(
                            state.registration,
                            suggestionsList,
                            showCalendar,
                            initialDateInCalendar,
                            initialDate
                        ).encodeArgument()
                    )
                    // Navigating adds the summary screen on top, so navigateUp from there returns
                    // here.
                    navController.navigate(route)
                }
            )
        }
    }
}

@Composable
fun RequestVacationScreen(
    navController: NavController,
    vViewModel: VacationViewModel = getViewModel()
) {

    // collectAsState recomposes the screen on each new state the view model emits.
    val stateUi by vViewModel.state.collectAsState()

    // Keyed on Unit, so Idle is sent once each time the screen enters composition and not on
    // recomposition.
    LaunchedEffect(Unit) {
        vViewModel.sendIntent(VacationState.Idle)
    }

    RequestVacationContent(stateUi, navController)
}

/**
 * Adapts RangeDatePicker's nullable callback to the non-null one the screen expects.
 */
@Composable
private fun VacationCalendar(
    modifier: Modifier, rangeDate: RangeDate, onDateSelected: (Date, Date) -> Unit,
    clearSelection: Boolean, dates: List<Date> = listOf() ) {
    RangeDatePicker(
        modifier = modifier,
        rangeDate = rangeDate,
        onDateSelected = { startDate, endDate ->
            if (startDate != null && endDate != null) {
                // A start date without an end never reaches the caller.
                onDateSelected(startDate, endDate)
            }
        },
        enabled = clearSelection,
        disabledDates = dates
    )
}
