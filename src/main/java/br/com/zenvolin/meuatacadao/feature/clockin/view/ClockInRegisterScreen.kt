/*
 * Renders the clock-in register screen with Compose: a summary card for the calculation period, an
 * optional pendency alert and one card per day listing punch times, each with a footer for
 * justifying the day or reviewing its justification. ClockInRegisterScreen collects
 * ClockInRegisterViewModel state, sends ClockInEvent intents and hands the summary, day list and
 * flags to ClockInRegisterContent. That content builds each day through ClockInAppointmentsList,
 * ClockInAppointmentsItem and ClockInRegisterAppointmentsItemFooter. NewClockInRegisterGrid lays
 * any label-to-value map out in equal-width rows for both the summary and each day's check
 * entries. The justification dialog's visibility is screen-local state driven by the selected
 * justification and the download state.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.commons.extensions.reformatDate
import br.com.zenvolin.meuatacadao.commons.extensions.shareImage
import br.com.zenvolin.meuatacadao.design.components.CenteredTopBar
import br.com.zenvolin.meuatacadao.design.components.ErrorMsgHandler
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.AppointmentsDto
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInAppointmentsDto
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInSummaryDto
import br.com.zenvolin.meuatacadao.feature.clockin.state.ClockInDownloadState
import br.com.zenvolin.meuatacadao.feature.clockin.state.ClockInEvent
import br.com.zenvolin.meuatacadao.feature.clockin.state.SummaryStatusContent
import br.com.zenvolin.meuatacadao.feature.clockin.view.component.JustificationDialog
import br.com.zenvolin.meuatacadao.feature.clockin.viewmodel.ClockInRegisterViewModel
import kotlinx.coroutines.delay
import org.koin.androidx.compose.getViewModel

/**
 * Summary with eight pointSummary entries; with the grid's default of 3 columns this fills two
 * full rows and a last row of 2 cells plus 1 empty slot.
 */
val sampleSummary = ClockInSummaryDto(
    startOfCalculation = "16/08/2023",
    endOfCalculation = "15/09/2023",
    allowAppTagging = true,
    pointSummary = mapOf(
        "Saldo Horas (-) Compensar" to "08:00",
        "Atraso Entrada" to "12:00",
        "Faltas" to "13:00",
        "Trabalhando" to "18:00",
        "Home Office" to "19:00",
        "Saída Antecipada" to "22:00",
        "Saldo Horas (+) Crédito" to "23:00",
        "Horas Extras 60%" to "00:20"
    )
)

/**
 * Day data with both confirmed and pending punches. The literal map repeats the key "Adasdas", and
 * mapOf keeps one entry per key (the later value), so appointmentCheckDay ends up with three
 * entries. needJustify is true, so the footer takes the justify branch no matter what
 * justifyStatus holds.
 */
val sampleAppointments = AppointmentsDto(
    companyCode = 0,
    competence = "a",
    appointmentsDescription = listOf(
        "05:00", "06:00", "10:35", "11:15", "12:00", "13:00"
    ),
    appointmentsPendingDescription = arrayListOf("05:30", "07:00", "11:00"),
    id = 0,
    idJustification = 0,
    appointmentCheckDay = mapOf(
        "Adasdas" to "09:10",
        "Adafsdfsd sdas" to "09:10",
        "Adasfsd das" to "09:10",
        "Adasdas" to "09:10"
    ),
    enrollmentEmployee = 0,
    needJustify = true,
    hasJustification = true,
    hasPendingAppointments = true,
    justifyStatus = 6,
    collaboratorType = 1
)

/**
 * Pairs the sample appointments with a day string in the yyyy-MM-dd pattern that
 * ClockInAppointmentsItem reformats to dd/MM/yyyy.
 */
val sampleAppointmentsItem = ClockInAppointmentsDto(
    "2023-08-24", sampleAppointments
)

/**
 * The same item repeated four times, giving four identical day cards.
 */
val sampleAppointmentsList = listOf(
    sampleAppointmentsItem, sampleAppointmentsItem, sampleAppointmentsItem, sampleAppointmentsItem
)

/**
 * Shows confirmed and pending punch times as one line of text, in ascending string order and
 * separated by " | ", with pending entries coloured as errors.
 */
@Composable
fun ClockInAppointmentsDescription(
    modifier: Modifier = Modifier,
    appointmentsDescription: List<String>,
    appointmentsPendingDescription: List<String>,
) {
    Text(text = buildAnnotatedString {
        // Plain string sort, so zero-padded "HH:MM" values come out in time order. With the sample
        // lists the line reads 05:00 | 05:30 | 06:00 | 07:00 | 10:35 | 11:00 | 11:15 | 12:00 |
        // 13:00, and 05:30, 07:00 and 11:00 are red.
        val descriptions = (appointmentsDescription + appointmentsPendingDescription).sorted()
        descriptions.forEachIndexed { index, type ->
            // Adicionando o tipo em seu respectivo estilo
            val typeColor =
                if (appointmentsPendingDescription.contains(type)) AppColors.errorLight() else AppColors.black()
            withStyle(style = SpanStyle(color = typeColor)) {
                append(type)
            }
            // Adicionando o separador após o tipo
            if (index < descriptions.size - 1) {
                // Separators turn red only when every entry is pending, meaning the confirmed list
                // is empty. In a mixed line they stay black even between two pending times.
                val separatorColor =
                    if (appointmentsDescription.isEmpty() && appointmentsPendingDescription.isNotEmpty()) AppColors.errorLight() else AppColors.black()
                withStyle(style = SpanStyle(color = separatorColor)) {
                    append(" | ")
                }
            }
        }
    }, modifier = modifier, fontSize = AppDimens.sp12(), fontWeight = FontWeight.Normal)

}


/**
 * Card for one day: a header with the reformatted date and an optional pending label, then either
 * an empty message or the punch line. When the day has check entries or a justification condition,
 * it also shows a divider, a check grid and the caller's footer slot.
 */
@Composable
fun ClockInAppointmentsItem(
    clockInAppointmentsDto: ClockInAppointmentsDto,
    modifier: Modifier = Modifier,
    navigateToJustification: @Composable (ClockInAppointmentsDto) -> Unit = {},
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = AppDimens.dp10()),
        elevation = 2.dp
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppDimens.dp10())
        ) {
            // Both header texts take weight(1f), so when the pending label is shown the date gets
            // half the row; otherwise the date takes the full width.
            Row {
                Text(
                    text = clockInAppointmentsDto.day.reformatDate("yyyy-MM-dd", "dd/MM/yyyy"),
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    color = AppColors.black(),
                    fontSize = AppDimens.sp12(),
                    fontWeight = FontWeight.SemiBold
                )


                // The pending label appears when the pending list is non-empty or when the
                // hasPendingAppointments flag is set, so either source alone is enough.
                if (clockInAppointmentsDto.appointments.appointmentsPendingDescription.isNotEmpty() || clockInAppointmentsDto.appointments.hasPendingAppointments) {
                    Text(
                        text = stringResource(R.string.clockin_register_pending),
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        color = AppColors.errorLight(),
                        fontSize = AppDimens.sp14(),
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.End
                    )
                }
            }

            // apply makes the AppointmentsDto fields (descriptions, appointmentCheckDay,
            // needJustify, justifyStatus) readable unqualified in this block.
            clockInAppointmentsDto.appointments.apply {
                if (appointmentsDescription.isEmpty() && appointmentsPendingDescription.isEmpty()) {
                    Text(
                        text = stringResource(R.string.clockin_register_appointments_empty),
                        modifier = Modifier.padding(top = AppDimens.dp10()),
                        color = AppColors.slateGray(),
                        fontSize = AppDimens.sp14(),
                        fontWeight = FontWeight.Normal,
                    )
                } else {
                    Text(
                        text = stringResource(R.string.clockin_register_appointments_label),
                        modifier = Modifier.padding(top = AppDimens.dp10()),
                        color = AppColors.slateGray(),
                        fontSize = AppDimens.sp14(),
                        fontWeight = FontWeight.Normal,
                    )

                    ClockInAppointmentsDescription(
                        modifier = Modifier.padding(top = AppDimens.dp24()),
                        appointmentsDescription = appointmentsDescription,
                        appointmentsPendingDescription = appointmentsPendingDescription,
                    )

                    // Non-short-circuit boolean or. The extra section shows when there are check
                    // entries, a justification is needed, or justifyStatus is 1 or 6; a status of
                    // 5 on its own does not open it.
                    if (appointmentCheckDay.isNotEmpty() or needJustify or (justifyStatus == 1) or (justifyStatus == 6)) {
                        Divider(
                            modifier = Modifier
                                .padding(top = AppDimens.dp10())
                                .fillMaxWidth()
                                .height(1.dp)
                                .background(AppColors.sage())
                        )

                        // Null check-day values become empty strings so the grid receives a
                        // Map<String, String>.
                        NewClockInRegisterGrid(
                            itemMap = appointmentCheckDay.mapValues { it.value.orEmpty() },
                            contentPadding = PaddingValues(top = AppDimens.dp10()),
                            titleColor = AppColors.slateGray(),
                            titleFontWeight = FontWeight.Normal,
                        )

                        // Despite its name this parameter is a composable slot. It emits into this
                        // column, so its output appears under the check grid; the default emits
                        // nothing.
                        navigateToJustification(clockInAppointmentsDto)
                    }
                }
            }
        }
    }
}

/**
 * Emits one ClockInAppointmentsItem per day in a plain loop, not a lazy list. Every card is
 * composed at once inside the caller's scrolling column. Each card's slot is filled with the
 * footer wired to that day's callbacks.
 */
@Composable
fun ClockInAppointmentsList(
    clockInAppointmentsDtoList: List<ClockInAppointmentsDto>,
    navigateToJustification: (ClockInAppointmentsDto) -> Unit,
    onReviewJustificationClick: (ClockInAppointmentsDto) -> Unit,
    showFooter: Boolean = true,
) {
    // The footer callbacks capture the loop's clockInAppointmentsDto. The slot receives the same
    // object from ClockInAppointmentsItem, so both refer to the same day.
    clockInAppointmentsDtoList.forEach { clockInAppointmentsDto ->
        ClockInAppointmentsItem(
            clockInAppointmentsDto = clockInAppointmentsDto,
            navigateToJustification = { appointmentsDto ->
                ClockInRegisterAppointmentsItemFooter(
                    appointmentsDto = appointmentsDto.appointments,
                    { navigateToJustification(clockInAppointmentsDto) },
                    { onReviewJustificationClick(clockInAppointmentsDto) },
                    showFooter = showFooter,
                )
            },
        )
    }
}

/**
 * Chooses at most one footer (title, underlined action text, colour, click handler) from the day's
 * justification fields and renders it, or renders nothing.
 */
@Composable
fun ClockInRegisterAppointmentsItemFooter(
    appointmentsDto: AppointmentsDto,
    navigateToJustification: Function0<Unit>,
    openJustificationReviewDialog: Function0<Unit>,
    showFooter: Boolean = true,
) {
    appointmentsDto.apply {
        // Branch order matters: needJustify wins over everything, a missing justification yields
        // no footer, and only then does justifyStatus pick among 1, 5 and 6. For example
        // needJustify=false, hasJustification=true, justifyStatus=6 gives the yellow status-6
        // title with the review action; status 3 gives no footer.
        val footerContent = when {
            needJustify -> ClockInRegisterFooterContent(
                title = stringResource(R.string.clockin_register_justify_status_incomplete),
                buttonText = stringResource(R.string.clockin_justification_justify_button),
                color = AppColors.yellow(),
                onClick = {
                    navigateToJustification()
                },
            )

            !hasJustification -> null

            else -> when (justifyStatus) {
                1 -> ClockInRegisterFooterContent(
                    title = stringResource(R.string.clockin_register_justify_status_analysis),
                    buttonText = stringResource(R.string.clockin_justification_review_button),
                    color = AppColors.errorLight(),
                    onClick = {
                        openJustificationReviewDialog()
                    },
                )

                5 -> ClockInRegisterFooterContent(
                    title = stringResource(R.string.clockin_register_justify_status_appoved),
                    buttonText = stringResource(R.string.clockin_justification_review_button),
                    color = AppColors.black(),
                    onClick = {
                        openJustificationReviewDialog()
                    },
                )

                6 -> ClockInRegisterFooterContent(
                    title = stringResource(R.string.clockin_register_justify_status_refused),
                    buttonText = stringResource(R.string.clockin_justification_review_button),
                    color = AppColors.yellow(),
                    onClick = {
                        openJustificationReviewDialog()
                    },
                )

                else -> null
            }
        }

        // showFooter hides the footer after the choice is made, so the string resources are still
        // resolved when it is false.
        val content = if (showFooter) footerContent else null

        content?.let {
            // Separates the footer from the grid above it, and is emitted only when a footer is
            // actually shown.
            Spacer(modifier = Modifier.height(AppDimens.dp10()))

            Text(
                text = it.title,
                color = it.color,
                fontSize = AppDimens.sp14(),
                fontWeight = FontWeight.SemiBold,
            )


            // Only this underlined action text is clickable, not the title above it; the click
            // runs the handler chosen in the when.
            Text(
                text = it.buttonText,
                modifier = Modifier.clickable {
                    it.onClick()
                },
                color = it.color,
                fontSize = AppDimens.sp14(),
                fontWeight = FontWeight.SemiBold,
                style = TextStyle(textDecoration = TextDecoration.Underline),
            )
        }
    }
}

/**
 * Scrollable body of the screen: summary title and period, optional pendency alert, summary card
 * and the day list, plus a centred spinner while loading. The body's visibility follows
 * contentVisible with a fixed delay.
 */
@Composable
fun ClockInRegisterContent(
    modifier: Modifier = Modifier,
    summary: ClockInSummaryDto?,
    clockInAppointmentsDto: List<ClockInAppointmentsDto>,
    isLoading: Boolean,
    contentVisible: Boolean,
    pendencyVisible: Boolean,
    navigateToJustification: (ClockInAppointmentsDto) -> Unit,
    onReviewJustificationClick: (ClockInAppointmentsDto) -> Unit,
) {
    // Starts false, so the body is laid out but fully transparent until the effect below has run
    // at least once.
    var showContent by remember { mutableStateOf(false) }

    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(AppDimens.dp10())
            .alpha(if (showContent) 1f else 0f)
    ) {
        Text(
            text = stringResource(R.string.clockin_register_summary_label),
            color = AppColors.black(),
            fontSize = AppDimens.sp16(),
            fontWeight = FontWeight.SemiBold
        )

        // The period line and the summary card need a non-null summary. Without one only the
        // title, the optional alert and the day list are emitted.
        summary?.apply {
            Text(
                text = stringResource(
                    R.string.clockin_register_summary_date,
                    startOfCalculation,
                    endOfCalculation
                ),
                color = AppColors.slateGray(),
                fontSize = AppDimens.sp14(),
                fontWeight = FontWeight.Normal
            )
        }


        if (pendencyVisible) {
            PendencyAlert(modifier = Modifier.padding(top = AppDimens.dp8()))
        }

        summary?.also {
            ClockInSummaryContent(
                summaryMap = it.pointSummary,
                modifier = Modifier.padding(top = AppDimens.dp8()),
            )
        }

        ClockInAppointmentsList(
            clockInAppointmentsDtoList = clockInAppointmentsDto,
            navigateToJustification = navigateToJustification,
            onReviewJustificationClick = onReviewJustificationClick,
        )
    }

    // Emitted after the column, so the spinner is drawn over the (possibly transparent) body
    // rather than replacing it.
    if (isLoading) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }

    // Atrasa a exibição do conteúdo para evitar piscar durante o carregamento
    LaunchedEffect(key1 = contentVisible) {
        // Restarts whenever contentVisible changes, cancelling the pending delay. showContent
        // therefore only takes a value that stayed the same for 300 ms, and it hides with the same
        // lag as it shows.
        delay(300)
        showContent = contentVisible
    }
}


/**
 * Screen entry point. It reads the view model's state, sends the initial load intents and derives
 * the content flags from that state. It also holds two local booleans, for the justification
 * dialog and the pendency alert, which effects keep in step with the state.
 */
@Composable
fun ClockInRegisterScreen(
    viewModel: ClockInRegisterViewModel = getViewModel(),
    navHostController: NavHostController,
) {

    val context = LocalContext.current
    val uiState by viewModel.state.collectAsState()
    // Method reference kept as a value so the same intent sender can be passed to callbacks and
    // the dialog.
    val onIntent = viewModel::sendIntent
    val showSheet = remember { mutableStateOf(false) }
    val showPendency = remember { mutableStateOf(false) }

    viewModel.sendIntent(ClockInEvent.Refresh)

    // Shows uiState.error, and its error callback sends a Retry intent.
    ErrorMsgHandler(
        message = uiState.error,
        onError = {
            viewModel.sendIntent(ClockInEvent.Retry)
        }
    )

    // This runs once per entry into the composition: it loads the stored punches, then the
    // summary and the days of the current competence ("").
    LaunchedEffect(key1 = Unit) {
        // These three intents are sent in this order inside one coroutine, each call finishing
        // before the next starts.
        viewModel.sendIntent(ClockInEvent.Close)
        viewModel.sendIntent(ClockInEvent.SelectCompetence(""))
        viewModel.sendIntent(ClockInEvent.LoadCompetence(""))
    }

    // This runs on first composition and loads the pendency flag.
    LaunchedEffect(Unit) {
        viewModel.sendIntent(ClockInEvent.Back)
    }

    // Copies the pendency flag into local state, so the alert follows it one effect run after the
    // state changes.
    LaunchedEffect(uiState.isFinishedPointsPendency) {
        showPendency.value = uiState.isFinishedPointsPendency
    }

    // A successful download closes the dialog. Error and loading states keep it open and are shown
    // through isWarning and isLoading instead.
    LaunchedEffect(uiState.downloadState) {
        if (uiState.downloadState == ClockInDownloadState.SUCCESS) {
            showSheet.value = false
        }
    }

    Scaffold(modifier = Modifier.fillMaxWidth(), topBar = {
        CenteredTopBar(
            onBackClick = {
                navHostController.popBackStack()
            },
            title = stringResource(R.string.clockin_register_screen_title)
        )
    }) { padding ->
        ClockInRegisterContent(
            modifier = Modifier.padding(padding),
            summary = uiState.clockInSummaryDto,
            isLoading = uiState.loading,
            clockInAppointmentsDto = uiState.clockInAppointmentsDto.filterNotNull(),
            contentVisible = !uiState.loading && (uiState.error ?: -1) == -1,
            pendencyVisible = showPendency.value,
            navigateToJustification = NavigateToDetailLambda(navHostController),
            onReviewJustificationClick = JustificationSelectedCallback(onIntent),
        )
    }

    // Opens the dialog when a justification becomes selected. Closing is done by the dismiss
    // handler or a successful download, not here.
    LaunchedEffect(uiState.justificationDetailsSelected) {
        if (uiState.justificationDetailsSelected != null && !showSheet.value) {
            showSheet.value = true
        }
    }

    // Runs whenever the file reference changes: a non-null file is shared through the platform
    // share flow using the current context, and the field is then set back to null in either case.
    LaunchedEffect(uiState.justificationFile) {
        val file = uiState.justificationFile
        if (file != null) {
            file.shareImage(context)
        }
        uiState.justificationFile = null
    }

    // The justification text falls back to an empty string and the attachment URI to null when
    // nothing is selected. The warning and loading flags are read straight from downloadState.
    JustificationDialog(visible = showSheet.value,
        justification = uiState.justificationDetailsSelected?.justification ?: "",
        attachmentUri = uiState.justificationDetailsSelected?.attachmentUrl,
        isWarning = uiState.downloadState == ClockInDownloadState.ERROR,
        isLoading = uiState.downloadState == ClockInDownloadState.LOADING,
        onDismissRequest = {
            uiState.justificationDetailsSelected = null
            showSheet.value = false
            onIntent(ClockInEvent.SetDownloadState(ClockInDownloadState.NEUTRAL))
        },
        onAttachmentClick = {
            onIntent(ClockInEvent.GetJustificationFile(context.cacheDir))
        })
}

/**
 * Elevated card holding the summary grid, or an empty message when the map has no entries.
 */
@Composable
fun ClockInSummaryContent(
    summaryMap: Map<String, String>,
    modifier: Modifier = Modifier,
    summaryStatusContent: SummaryStatusContent? = null,
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        elevation = 8.dp
    ) {
        Column {
            // summaryStatusContent is passed only to the grid, so it is not shown when the summary
            // map is empty.
            if (summaryMap.entries.isNotEmpty()) {
                NewClockInRegisterGrid(
                    itemMap = summaryMap,
                    titleColor = AppColors.black(),
                    summaryStatusContent = summaryStatusContent,
                )
            } else {
                Text(
                    text = stringResource(R.string.clockin_register_summary_empty),
                    modifier = Modifier.padding(AppDimens.dp10()),
                    color = AppColors.slateGray(),
                )
                // Gives the empty card a minimum height below the message.
                Spacer(modifier = Modifier.height(AppDimens.dp40()))
            }
        }
    }
}

/**
 * Lays a map out as rows of `columns` equal-width cells, each with the key as title and the value
 * below it, in the map's iteration order. A partial last row is padded with empty weighted slots
 * so its cells keep the width of full rows. columns must be positive: zero makes items.size /
 * columns throw.
 */
@Composable
fun NewClockInRegisterGrid(
    itemMap: Map<String, String>,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(AppDimens.dp10()),
    titleColor: Color = AppColors.black(),
    titleFontWeight: FontWeight = FontWeight.SemiBold,
    columns: Int = 3,
    summaryStatusContent: SummaryStatusContent? = null,
) {
    // Row state survives recomposition and is rebuilt only by the effect below. On the first
    // frame, and right after itemMap changes, the previous rows (or none) are drawn.
    val rows = remember { mutableStateListOf<Map<String, String>>() }
    var emptySlots by remember { mutableIntStateOf(0) }

    // Divide os itens em linhas de "columns" itens e guarda quantas colunas ficam vazias na última linha
    LaunchedEffect(itemMap) {
        rows.clear()
        emptySlots = 0
        val items = itemMap.toList().toMutableList()
        // Float remainder, used only to test for a partial row. With 8 items and 3 columns it is
        // 2, so rowCount goes from 2 to 3; with 6 items it is 0 and rowCount stays 2; with 0 items
        // there are no rows.
        val remainder = items.size.toFloat() % columns
        var rowCount = items.size / columns
        if (remainder > 0f) {
            rowCount++
        }
        for (rowIndex in 0 until rowCount) {
            val start = rowIndex * columns
            // When lastRowSize is 0 the last row is full and uses the else branch, so emptySlots
            // keeps the 0 set above.
            val lastRowSize = items.size % columns
            // For 8 items and 3 columns the rows cover indices 0-3, 3-6 and 6-8, lastRowSize is 2
            // and emptySlots becomes 1.
            val end = if (rowIndex == rowCount - 1 && lastRowSize > 0) {
                emptySlots = columns - lastRowSize
                lastRowSize + start
            } else {
                start + columns
            }
            // toMap keeps the sub-list order, so cells appear in the same order as itemMap.
            rows.add(items.subList(start, end).toMap())
        }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(contentPadding),
        verticalArrangement = Arrangement.spacedBy(AppDimens.dp10(), Alignment.CenterVertically)
    ) {
        rows.forEachIndexed { index, row ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                val size = row.size
                for (i in 0 until size) {
                    val key = row.keys.elementAt(i)
                    val value = row.values.elementAt(i)
                    // SpaceBetween inside a cell pins the value to the bottom, so values line up
                    // across a row even when a title wraps to more lines.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        verticalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(
                            text = key,
                            color = titleColor,
                            fontSize = AppDimens.sp14(),
                            fontWeight = titleFontWeight
                        )
                        Text(
                            text = value,
                            color = AppColors.slateGray(),
                            fontWeight = FontWeight.Normal
                        )
                    }
                    // Fixed gap only between cells, not after the last one.
                    if (i < row.size - 1) {
                        Spacer(modifier = Modifier.width(AppDimens.dp10()))
                    }
                }

                // Only the last row is padded. Each empty slot is a weight(1f) spacer, so with 1
                // slot the 2 real cells still take about a third of the width each, like the cells
                // of a full row.
                if (index == rows.lastIndex) {
                    val slots = emptySlots
                    for (i in 0 until slots) {
                        Spacer(modifier = Modifier.weight(1f))
                        if (i < row.size - 1) {
                            Spacer(modifier = Modifier.width(AppDimens.dp10()))
                        }
                    }
                }
            }
        }

        // Extra status row shown under the grid only when status content is given; the height
        // spacer gives that row a minimum height of 24dp.
        summaryStatusContent?.let {
            Row(modifier = Modifier.fillMaxWidth()) {
                Spacer(modifier = Modifier.height(AppDimens.dp24()))
                ClockInSummaryStatus(it)
            }
        }
    }
}

/**
 * Rounded red-tinted banner with an icon and a title, and a description placed below the title.
 */
@Composable
fun PendencyAlert(modifier: Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(AppColors.errorBackground(), RoundedCornerShape(AppDimens.dp24()))
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppDimens.dp10())
        ) {
            // Title and description are constrained to start after the icon, so both text lines
            // share one indent and the icon sits beside the title.
            val (icon, title, description) = createRefs()

            Image(
                painter = painterResource(id = R.drawable.ic_notify),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(icon) {
                        top.linkTo(title.top)
                        start.linkTo(parent.start)
                    }
                    .padding(end = 8.dp)
            )

            Text(
                text = stringResource(R.string.pendency_alert_title),
                modifier = Modifier.constrainAs(title) {
                    top.linkTo(parent.top)
                    start.linkTo(icon.end)
                },
                style = TextStyle(
                    color = AppColors.errorLight(),
                    fontSize = AppDimens.sp14(),
                    fontWeight = FontWeight.SemiBold
                )
            )

            Text(
                text = stringResource(R.string.depency_alert_description),
                modifier = Modifier
                    .constrainAs(description) {
                        top.linkTo(title.bottom)
                        start.linkTo(title.start)
                    }
                    .padding(top = 4.dp),
                style = TextStyle(
                    color = AppColors.errorLight(),
                    fontSize = AppDimens.sp14(),
                    fontWeight = FontWeight.Medium
                )
            )
        }
    }
}
