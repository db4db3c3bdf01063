/*
 * Shows a list of yearly income reports behind an access revalidation step, along with a switch
 * that grants or revokes a permission tied to those reports. IncomeReportScreen collects the view
 * model's UI state and shows either the revalidation prompt or IncomeAuthenticated, which starts
 * loading as soon as it is composed. User actions go back to the view model only as IncomeIntent
 * values: refresh sends FetchStatus and then FetchIncomeReport, and the switch sends UpdateStatus.
 * IncomeContent and IncomeCard draw the list, and a tap either opens the web view route with the
 * encoded report URL or shows a dialog when the URL is empty. Dialog visibility is held in
 * remembered local flags, while loading, status, list and responseStatus come from
 * IncomeReportUIState.
 */
package br.com.zenvolin.meuatacadao.feature.income.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Switch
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.components.dialog.EmptyUrlDialog
import br.com.zenvolin.meuatacadao.design.components.dialog.SimpleDialog
import br.com.zenvolin.meuatacadao.design.components.dialog.WarningDialog
import br.com.zenvolin.meuatacadao.design.components.feedback.FeedbackState
import br.com.zenvolin.meuatacadao.design.components.CenteredTopBar
import br.com.zenvolin.meuatacadao.design.components.ErrorMsgHandler
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import br.com.zenvolin.meuatacadao.feature.biometric.RevalidateAccessComponent
import br.com.zenvolin.meuatacadao.feature.income.dimension.DimensionTokens
import br.com.zenvolin.meuatacadao.feature.income.model.IncomeReport
import br.com.zenvolin.meuatacadao.feature.income.state.IncomeIntent
import br.com.zenvolin.meuatacadao.feature.income.state.IncomeReportUIState
import br.com.zenvolin.meuatacadao.feature.income.viewmodel.IncomeReportViewModel
import br.com.zenvolin.meuatacadao.feature.nav.ScreenRoute
import org.koin.androidx.compose.koinViewModel
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

val sampleIncomes = listOf(
    IncomeReport("www.google.com", 0),
    IncomeReport("www.google.com", 1),
    IncomeReport("www.google.com", 2),
    IncomeReport("www.google.com", 3)
)

/**
 * Entry composable for the route. The view model comes from Koin unless one is passed in, which
 * lets a caller supply its own instance. The screen chooses between the revalidation prompt and
 * the authenticated content using both local and view model state.
 */
@Composable
fun IncomeReportScreen(
    navHostController: NavHostController,
    viewModel: IncomeReportViewModel = koinViewModel()
) {
    // This assignment sits in the composable body, so it runs again on every recomposition and not
    // just when the screen first appears.
    FeedbackState.visible = true
    // Every new value emitted by uiStateFlow recomposes this function, and with it the branch
    // below and everything in IncomeAuthenticated.
    val uiState by viewModel.uiStateFlow.collectAsState()
    // This starts true and is kept across recompositions by remember. Once onClear sets it to
    // false, the revalidation prompt stays hidden even if isAuthenticated is still false.
    var showPasswordDialog by remember { mutableStateOf(true) }

    // The feedback action sends ClearError, which lets the view model reset uiState.error.
    ErrorMsgHandler(
        message = uiState.error,
        onError = {
            viewModel.sendIntent(IncomeIntent.ClearError)
        }
    )

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            CenteredTopBar(
                onBackClick = {
                    navHostController.navigateUp()
                },
                title = stringResource(id = R.string.income_report_title)
            )
        },
        content = { paddingValues ->
            Column(modifier = Modifier.padding(paddingValues)) {
                // The prompt is shown only while both conditions hold. If the view model already
                // reports isAuthenticated as true, the prompt is skipped from the first frame, and
                // once accessGranted clears the local flag, the else branch renders no matter what
                // isAuthenticated says.
                if (showPasswordDialog && !uiState.isAuthenticated) {
                    // The module name is looked up once and passed as a format argument to the
                    // three messages, each time with a different short word in front, so the
                    // wording of the prompt follows the resource strings.
                    val module = stringResource(id = R.string.income_module)
                    val title = stringResource(R.string.password_dialog_title, "seu $module")
                    val description = stringResource(
                        R.string.password_dialog_something_went_wrong_use_app_password_standard,
                        "o $module"
                    )
                    val connectionError = stringResource(R.string.error_connection, "seu $module")
                    RevalidateAccessComponent(
                        title = title,
                        accessGranted = {
                            showPasswordDialog = false
                        },
                        errorPassword = description,
                        errorConnection = connectionError
                    )
                } else {
                    // The callbacks are converted to intents here, so IncomeAuthenticated knows
                    // nothing about the view model. onRefresh sends the status request before the
                    // report request, in that order.
                    IncomeAuthenticated(
                        navController = navHostController,
                        state = uiState,
                        onPasswordResult = { isSuccess ->
                            viewModel.sendIntent(
                                IncomeIntent.UpdateStatus(
                                    value = isSuccess
                                )
                            )
                        },
                        onRefresh = {
                            viewModel.sendIntent(IncomeIntent.FetchStatus)
                            viewModel.sendIntent(IncomeIntent.FetchIncomeReport)
                        }
                    )
                }
            }
        }
    )
}

/**
 * One tappable card for a single report: a download icon, a fixed title, and a subtitle built from
 * the report's year. The whole outer column is clickable, so the padding the caller passes in
 * through modifier is part of the tap area too.
 */
@Composable
fun IncomeCard(
    modifier: Modifier = Modifier,
    income: IncomeReport,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .clickable { onClick() }
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(6.dp),
            elevation = 6.dp
        ) {
            // The padding comes before the height, so the row has a fixed 71dp height, and the
            // inner columns' fillMaxHeight is measured against that and not against the list.
            Row(
                modifier = Modifier
                    .padding(AppDimens.SpacingSmall)
                    .fillMaxWidth()
                    .height(71.dp)
            ) {
                Column(
                    modifier = Modifier.fillMaxHeight(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_income_report_download),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(AppDimens.SpacingSmall)
                            .width(DimensionTokens.spacingExtraLarge)
                            .height(DimensionTokens.spacingExtraLarge)
                    )
                }

                // This is a fixed horizontal gap between the icon column and the text column. It
                // is sized like the icon padding, so the text sits one small spacing further out.
                Spacer(
                    Modifier
                        .width(AppDimens.SpacingSmall)
                        .fillMaxHeight()
                )

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = stringResource(R.string.income_item_title),
                        modifier = Modifier.fillMaxWidth(),
                        color = AppColors.Black,
                        fontSize = AppDimens.Sp16,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(
                        Modifier
                            .height(AppDimens.SpacingSmall)
                            .fillMaxWidth()
                    )
                    // The report's year fills the format argument of the subtitle resource, so a
                    // report built with year 2 shows the subtitle formatted with 2.
                    Text(
                        text = stringResource(R.string.income_report_subtitle, income.year),
                        modifier = Modifier.fillMaxWidth(),
                        color = AppColors.Primary,
                        fontSize = AppDimens.SpSmall
                    )
                }
            }
        }
    }
}

/**
 * Draws the reports as a lazy vertical list. A null list and an empty list both give a column with
 * no rows, and every tap passes the tapped report up through onItemClick.
 */
@Composable
fun IncomeContent(
    incomes: List<IncomeReport>?,
    onItemClick: (IncomeReport) -> Unit
) {
    Box(modifier = Modifier.fillMaxWidth()) {
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            if (incomes != null) {
                // No key is given, so rows are tracked by position in the list. Each card gets
                // medium horizontal and small vertical padding, which makes neighboring cards a
                // combined medium gap apart.
                items(incomes) { item ->
                    IncomeCard(
                        modifier = Modifier.padding(
                            start = AppDimens.SpacingMedium,
                            top = AppDimens.SpacingSmall,
                            end = AppDimens.SpacingMedium,
                            bottom = AppDimens.SpacingSmall
                        ),
                        income = item,
                        onClick = { onItemClick(item) }
                    )
                }
            }
        }
    }
}


/**
 * A gray, elevated notice with an attention icon and title row above the caller's message.
 * IncomeAuthenticated uses it in place of the list when the report list is empty.
 */
@Composable
fun IncomeStatusCard(
    modifier: Modifier = Modifier,
    message: String
) {
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .padding(22.dp),
        shape = RoundedCornerShape(8.dp),
        color = AppColors.Gray,
        elevation = 6.dp
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier.padding(AppDimens.SpacingSmall),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_income_report_attention),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(AppDimens.SpacingSmall)
                        .width(DimensionTokens.spacingLarge)
                        .height(DimensionTokens.spacingLarge)
                )
                Text(
                    text = stringResource(R.string.title_attention),
                    modifier = Modifier.fillMaxWidth(),
                    color = AppColors.Black,
                    fontSize = AppDimens.Sp16,
                    fontWeight = FontWeight.SemiBold
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The message wraps onto several lines and is justified. The bottom padding of
                // 12dp gives it a margin from the card's lower edge.
                Text(
                    text = message,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = AppDimens.SpacingMedium,
                            end = AppDimens.SpacingMedium,
                            bottom = 12.dp
                        ),
                    softWrap = true,
                    style = TextStyle(
                        color = AppColors.Black,
                        fontSize = AppDimens.Sp16,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Justify
                    )
                )
            }
        }
    }
}

/**
 * A divider line followed by the permission label and its switch. The caller supplies both the
 * switch position and whether it can be used, so this composable keeps no state of its own.
 */
@Composable
fun IncomeStatusContent(
    enabled: Boolean,
    checked: Boolean,
    onToggle: (Boolean) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The padding comes before background, so only the 1dp line below the top gap is painted
        // silver, and the gap above it stays transparent.
        Spacer(
            Modifier
                .padding(top = AppDimens.SpacingMedium)
                .background(AppColors.Silver)
                .fillMaxWidth()
                .height(1.dp)
        )
        Row(
            modifier = Modifier.padding(
                start = AppDimens.SpacingMedium,
                top = AppDimens.SpacingSmall,
                end = AppDimens.SpacingMedium,
                bottom = AppDimens.SpacingSmall
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the label all the row width the switch does not need, which pushes
            // the switch to the end of the row.
            Text(
                text = stringResource(R.string.income_permission),
                modifier = Modifier.weight(1f),
                color = AppColors.DarkGray,
                fontSize = AppDimens.Sp16,
                fontWeight = FontWeight.Medium
            )
            // The switch never changes itself. It sends the opposite of the current checked value,
            // and the visible position changes only when state.status does.
            Switch(
                checked = checked,
                onCheckedChange = { onToggle(!checked) },
                enabled = enabled
            )
        }
    }
}

/**
 * Content shown after revalidation: the report list or a status notice, the permission switch,
 * three dialogs and a loading indicator. It does not call the view model directly. It reports
 * through onPasswordResult and onRefresh and reads everything else from state.
 */
@Composable
fun IncomeAuthenticated(
    navController: NavHostController,
    state: IncomeReportUIState,
    onPasswordResult: (Boolean) -> Unit,
    onRefresh: () -> Unit
) {
    // The three dialog flags are kept by remember only while this composable stays in composition.
    // If the screen goes back to the revalidation prompt, they reset to false.
    var isConfirmDialogVisible by remember { mutableStateOf(false) }
    var isStopReceiveDialogVisible by remember { mutableStateOf(false) }
    var isPermissionDialogVisible by remember { mutableStateOf(false) }

    // Unit never changes, so this runs once each time the composable enters composition. That
    // first happens right after revalidation succeeds or is skipped, and it loads the status and
    // the reports.
    LaunchedEffect(Unit) {
        onRefresh()
    }

    Column {
        // Branch order matters. An empty list shows the attention text when not accepted and
        // the empty text otherwise. A null list matches neither branch and goes to IncomeContent,
        // which draws no items for null.
        if (!state.status && state.incomeReport?.isEmpty() == true) {
            IncomeStatusCard(
                message = stringResource(R.string.income_attention_text)
            )
        } else if (state.incomeReport?.isEmpty() == true) {
            IncomeStatusCard(
                message = stringResource(R.string.income_attention_empty)
            )
        } else {
            IncomeContent(
                incomes = state.incomeReport,
                onItemClick = { item ->
                    if (item.urlStorage != "") {
                        // The stored URL is encoded so it fits in a single route segment, since
                        // URLEncoder turns separators into escapes. For example, "a/b c" becomes
                        // "a%2Fb+c".
                        val encodedUrl = URLEncoder.encode(
                            item.urlStorage,
                            StandardCharsets.UTF_8.toString()
                        )
                        // The page title is built from the year. Year 3 gives the text ending in
                        // "- 3", and it is added to the route as the last segment without
                        // encoding.
                        val title = "Informe de Rendimentos - ${item.year}"
                        // The route is the web view base route, then the encoded URL, then the
                        // title, with slashes between them.
                        navController.navigate("${ScreenRoute.WebViewRoute.route}/$encodedUrl/$title")
                    } else {
                        // A report whose urlStorage is empty does not navigate. It opens the empty
                        // URL dialog instead.
                        isConfirmDialogVisible = true
                    }
                }
            )
        }

        // This spacer takes whatever height the content above leaves over, so the permission row
        // sits below the list at the bottom of the column.
        Spacer(modifier = Modifier.weight(1f))

        // The switch shows state.status and is locked while state.loading is true, so no further
        // toggle can be sent while a request is running.
        IncomeStatusContent(
            enabled = !state.loading,
            checked = state.status,
            onToggle = { granted ->
                // Turning the permission off asks for confirmation first
                if (!granted) {
                    // Turning the switch off only opens the warning dialog here. Nothing is sent
                    // until the user confirms it.
                    isStopReceiveDialogVisible = true
                } else {
                    // Turning the switch on goes straight through onPasswordResult(true), which
                    // IncomeReportScreen sends as UpdateStatus with value true.
                    onPasswordResult(true)
                }
            }
        )
    }

    // Both the dismiss action and the positive button only close this dialog. No state in the view
    // model changes.
    if (isConfirmDialogVisible) {
        EmptyUrlDialog(
            onDismiss = { isConfirmDialogVisible = false },
            onPositiveButtonClick = { isConfirmDialogVisible = false }
        )
    }

    if (isStopReceiveDialogVisible) {
        // Only the positive button revokes the permission. The negative button and dismissing both
        // just close the dialog.
        WarningDialog(
            messageRes = R.string.income_stop_receive,
            onNegativeButtonClick = { isStopReceiveDialogVisible = false },
            onPositiveButtonClick = {
                isStopReceiveDialogVisible = false
                onPasswordResult(false)
            },
            onDismiss = { isStopReceiveDialogVisible = false }
        )
    }

    // This effect restarts whenever responseStatus changes between compositions.
    LaunchedEffect(state.responseStatus) {
        // responseStatus is cleared directly on the state object, so the same true value is
        // handled once. The check on isPermissionDialogVisible means a true value that arrives
        // while the dialog is open does nothing. For example, a change from false to true restarts
        // the effect, clears the flag and opens the dialog a single time.
        if (state.responseStatus && !isPermissionDialogVisible) {
            state.responseStatus = false
            isPermissionDialogVisible = true
        }
    }

    if (isPermissionDialogVisible) {
        // Confirming and dismissing both just hide the dialog. Neither one sends anything back to
        // the caller.
        val message = stringResource(R.string.income_success_permission_message)
        SimpleDialog(
            message = message,
            onConfirm = { isPermissionDialogVisible = false },
            onDismiss = { isPermissionDialogVisible = false }
        )
    }

    // While loading, a centered spinner is shown, and the permission switch is disabled through
    // enabled = !state.loading.
    if (state.loading) {
        // The Box is a sibling placed after the Column above, with no overlay container of its
        // own, so where it appears depends on the layout that calls IncomeAuthenticated.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    }
}
