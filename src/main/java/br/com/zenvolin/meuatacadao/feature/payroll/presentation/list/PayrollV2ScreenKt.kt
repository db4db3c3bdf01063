/*
 * Shows the payroll list behind a password check and lets the user turn payroll receipt on or off.
 * PayrollV2Screen collects the view model's uiState and shows RevalidateAccessComponent until
 * access is granted, then passes the state to PayRollV2ScreenAuthenticated. That composable sends
 * intents from effects: Confirm on entry, LoadFeatureToggle or Dismiss depending on permission,
 * and Authenticate or Retry depending on the toggle. It also picks a status card or the list and
 * keeps local flags for three dialogs. PayrollV2Content sends a tap to the native or the web
 * detail, and AllowPayrollContent draws the switch, whose changes go back as PermissionChange
 * intents.
 */
package br.com.zenvolin.meuatacadao.feature.payroll.presentation.list

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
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
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.components.CenteredTopBar
import br.com.zenvolin.meuatacadao.design.components.ErrorMsgHandler
import br.com.zenvolin.meuatacadao.design.components.dialog.ConfirmationDialog
import br.com.zenvolin.meuatacadao.design.components.dialog.EmptyUrlDialog
import br.com.zenvolin.meuatacadao.design.components.dialog.SimpleDialog
import br.com.zenvolin.meuatacadao.design.components.feedback.FeedbackState
import br.com.zenvolin.meuatacadao.design.ui.theme.AttentionBackgroundColor
import br.com.zenvolin.meuatacadao.design.ui.theme.AttentionTextColor
import br.com.zenvolin.meuatacadao.design.ui.theme.CheckedTextColor
import br.com.zenvolin.meuatacadao.design.ui.theme.DefaultTextColor
import br.com.zenvolin.meuatacadao.design.ui.theme.DividerColor
import br.com.zenvolin.meuatacadao.design.ui.theme.PaddingDefault
import br.com.zenvolin.meuatacadao.design.ui.theme.PaddingSmall
import br.com.zenvolin.meuatacadao.design.ui.theme.TextSizeDefault
import br.com.zenvolin.meuatacadao.feature.biometric.RevalidateAccessComponent
import br.com.zenvolin.meuatacadao.feature.income.dimension.DimensionTokens
import br.com.zenvolin.meuatacadao.feature.nav.ScreenRoute
import br.com.zenvolin.meuatacadao.feature.payroll.domain.PayrollV2Dto
import br.com.zenvolin.meuatacadao.feature.payroll.presentation.components.PayrollV2Item
import br.com.zenvolin.meuatacadao.feature.payroll.presentation.detail.payrollDetailArgument
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import org.koin.androidx.compose.getViewModel

/**
 * The view model comes from Koin by default and is passed on to the authenticated content, so both
 * read and drive the same state.
 */
@Composable
fun PayrollV2Screen(
    viewModel: PayrollV2ViewModel = getViewModel(),
    navHostController: NavHostController
) {
    // This is a plain assignment in the composable body, so it runs on every recomposition, not
    // only the first.
    FeedbackState.visible = true
    // Each new uiState value recomposes the screen, including the choice between the password step
    // and the content.
    val state by viewModel.uiState.collectAsState()
    // Remembered, so it survives recompositions but starts again as true when the screen re-enters
    // composition. An authenticated state skips the password step even while this is true.
    var showPasswordDialog by remember { mutableStateOf(true) }

    // An error message in the state is handled here, and its callback reacts by sending Refresh.
    ErrorMsgHandler(
        message = state.error,
        onError = { viewModel.sendIntent(PayrollIntent.Refresh) }
    )

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            CenteredTopBar(
                onBackClick = { navHostController.popBackStack() },
                title = stringResource(R.string.payroll_v2_screen_title)
            )
        }
    ) { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues)) {
            // Ask for the password again until the user is authenticated
            if (showPasswordDialog && !state.isAuthenticated) {
                val module = stringResource(R.string.payroll_module)
                // The module name goes into each message after a Portuguese article: "sua" for the
                // title and connection error, "a" for the password error.
                val title = stringResource(R.string.password_dialog_title, "sua $module")
                val errorMessage = stringResource(
                    R.string.password_dialog_something_went_wrong_use_app_password,
                    "a $module"
                )
                val connectionErrorMessage = stringResource(R.string.error_connection, "sua $module")
                // The component stays in the layout until accessGranted clears the flag or
                // state.isAuthenticated becomes true.
                RevalidateAccessComponent(
                    title = title,
                    accessGranted = { showPasswordDialog = false },
                    errorPassword = errorMessage,
                    errorConnection = connectionErrorMessage
                )
            } else {
                // Taking this branch brings the authenticated content into composition, which
                // starts its Unit-keyed effects.
                PayRollV2ScreenAuthenticated(state, navHostController, viewModel)
            }
        }
    }
}

/**
 * Composed only after the password step, since its first effect sends Confirm. It reads the state
 * passed in, so it redraws whenever the parent recomposes with a new state.
 */
@Composable
fun PayRollV2ScreenAuthenticated(
    state: PayrollV2State,
    navHostController: NavHostController,
    viewModel: PayrollV2ViewModel
) {
    // Keyed on Unit, so Confirm is sent once each time this composable enters composition.
    LaunchedEffect(Unit) {
        viewModel.sendIntent(PayrollIntent.Confirm)
    }
    // The two branches hold separate effects, so flipping isPayrollEnabled disposes one and starts
    // the other. Turning permission on therefore sends LoadFeatureToggle once per switch-on.
    if (state.isPayrollEnabled) {
        LaunchedEffect(Unit) {
            viewModel.sendIntent(PayrollIntent.LoadFeatureToggle)
        }
    } else {
        // Sent from an effect, once each time permission turns off, not on every recomposition.
        LaunchedEffect(Unit) {
            viewModel.sendIntent(PayrollIntent.Dismiss)
        }
    }
    // Keyed on Unit, so the intent is picked from the first non-null toggle only. A later change
    // to toggle.controlHoleriteV2 does not send the other intent while the toggle stays non-null.
    state.featureToggle?.let { toggle ->
        LaunchedEffect(
            Unit,
            block = if (toggle.controlHoleriteV2) {
                { viewModel.sendIntent(PayrollIntent.Authenticate) }
            } else {
                { viewModel.sendIntent(PayrollIntent.Retry) }
            }
        )
    }

    // These dialog flags live only in this composable and are lost when it leaves composition.
    // None of them is kept in the view model state.
    var showStopReceiveDialog by remember { mutableStateOf(false) }
    var showPermissionEnabledDialog by remember { mutableStateOf(false) }
    var showEmptyUrlDialog by remember { mutableStateOf(false) }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(verticalArrangement = Arrangement.SpaceBetween) {
            Column(modifier = Modifier.weight(1f)) {
                // The order of checks matters. A disabled payroll shows the permission card only
                // after loading ends; while loading, the list checks run instead. A null list with
                // payroll enabled shows nothing here.
                if (!state.isPayrollEnabled && !state.loading) {
                    PayrollV2StatusCard(
                        titleRes = R.string.title_attention,
                        textForPermissionAlert = stringResource(R.string.payroll_v2_permission_required)
                    )
                } else if (state.payrollsDto?.isEmpty() == true) {
                    PayrollV2StatusCard(
                        titleRes = R.string.title_attention,
                        textForPermissionAlert = stringResource(R.string.payroll_v2_empty_list)
                    )
                } else if (!state.payrollsDto.isNullOrEmpty()) {
                    // The detail mode comes from the toggle. While the toggle is still null, taps
                    // use the web-detail path.
                    PayrollV2Content(
                        modifier = Modifier.weight(1f),
                        payrolls = state.payrollsDto,
                        isNativeDetail = state.featureToggle?.controlHoleriteV2 ?: false,
                        emptyUrlCallback = { showEmptyUrlDialog = true },
                        navHostController = navHostController
                    )
                }
            }
            // The switch can be toggled, either way, while nothing is loading.
            AllowPayrollContent(
                enabled = !state.loading,
                checked = state.isPayrollEnabled,
                msg = state.messageSwitch ?: "",
                onCheckedChange = { checked ->
                    // Turning the switch off asks for confirmation first
                    if (!checked) {
                        // This only opens the dialog; PermissionChange(false) is sent from the
                        // dialog's confirm button.
                        showStopReceiveDialog = true
                    } else {
                        // Turning the switch on needs no confirmation and goes straight to the
                        // view model.
                        viewModel.sendIntent(PayrollIntent.PermissionChange(true))
                    }
                }
            )
        }

        // PayrollV2Content opens this dialog when a tapped row has no native detail and no pdf
        // url.
        if (showEmptyUrlDialog) {
            EmptyUrlDialog(
                messageRes = R.string.payroll_v2_empty_url,
                onDismiss = { showEmptyUrlDialog = false },
                onPositiveButtonClick = { showEmptyUrlDialog = false }
            )
        }

        if (showStopReceiveDialog) {
            // Dismissing only closes the dialog. The switch stays on because checked follows
            // state.isPayrollEnabled.
            ConfirmationDialog(
                titleRes = R.string.title_attention,
                message = stringResource(R.string.payroll_v2_stop_receive),
                onDismiss = { showStopReceiveDialog = false },
                onConfirm = {
                    showStopReceiveDialog = false
                    viewModel.sendIntent(PayrollIntent.PermissionChange(false))
                }
            )
        }

        // Treats permissionUpdated as a one-shot flag: it is reset in the state object and turned into
        // a local dialog flag. The local check stops it from firing again while the dialog is already
        // open.
        LaunchedEffect(state.permissionUpdated) {
            // For example, when permissionUpdated turns true, the effect restarts, writes false
            // back into the state object and opens the local dialog.
            if (state.permissionUpdated && !showPermissionEnabledDialog) {
                state.permissionUpdated = false
                showPermissionEnabledDialog = true
            }
        }

        // Either button only closes the dialog; neither sends an intent.
        if (showPermissionEnabledDialog) {
            SimpleDialog(
                message = stringResource(R.string.payroll_v2_permission_enabled_message),
                onDismiss = { showPermissionEnabledDialog = false },
                onConfirm = { showPermissionEnabledDialog = false }
            )
        }

        // Drawn after the content and the dialogs, while loading is true.
        if (state.loading) {
            // Fills the whole Box and comes last, so it is placed above the list, the switch and
            // the dialogs.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
    }
}

/**
 * titleRes defaults to the day-off string, but both calls here pass the attention title. The card
 * shows the given body text under an icon header.
 */
@Composable
fun PayrollV2StatusCard(
    modifier: Modifier = Modifier,
    @StringRes titleRes: Int = R.string.day_off,
    textForPermissionAlert: String
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(22.dp),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = AttentionBackgroundColor,
        elevation = 6.dp
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier.padding(PaddingSmall),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is decorative, so it has no content description.
                Image(
                    painter = painterResource(R.drawable.ic_income_report_attention),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(PaddingSmall)
                        .width(DimensionTokens.spacingLarge)
                        .height(DimensionTokens.spacingLarge)
                )
                // The header text is the same for every payroll status; only the body text changes.
                // The work-scale day-off card keeps the day-off header.
                Text(
                    text = stringResource(titleRes),
                    modifier = Modifier.fillMaxWidth(),
                    color = AttentionTextColor,
                    fontSize = TextSizeDefault,
                    fontWeight = FontWeight.Bold
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = textForPermissionAlert,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = PaddingDefault, end = PaddingDefault, bottom = 12.dp),
                    color = AttentionTextColor,
                    fontSize = TextSizeDefault,
                    fontWeight = FontWeight.Normal
                )
            }
        }
    }
}

/**
 * Each row opens a detail on tap through the given controller. When a row has no url, the case
 * goes back through emptyUrlCallback, so the caller owns the dialog. A null list draws no items.
 */
@Composable
fun PayrollV2Content(
    modifier: Modifier = Modifier,
    payrolls: List<PayrollV2Dto>?,
    isNativeDetail: Boolean,
    emptyUrlCallback: () -> Unit,
    navHostController: NavHostController
) {
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(PaddingDefault),
        verticalArrangement = Arrangement.spacedBy(PaddingDefault)
    ) {
        payrolls?.let { list ->
            itemsIndexed(list) { _, payroll ->
                PayrollV2Item(payroll, onClick = {
                    if (isNativeDetail) {
                        // The native detail route carries only the payroll id as its last path
                        // segment.
                        navHostController.navigate("payroll_detail_v2/" + payroll.id)
                    } else if (!payroll.payrollPdfUrl.isNullOrEmpty()) {
                        // Without the native detail the payroll is opened through its url
                        val encodedUrl = URLEncoder.encode(payroll.payrollPdfUrl, StandardCharsets.UTF_8.toString())
                        val detailArgument = payrollDetailArgument(payroll)
                        navHostController.navigate(
                            ScreenRoute.PayrollWebDetail.route + "/" + encodedUrl + "/" + detailArgument
                        )
                    } else {
                        // With no native detail and no url, the row does not navigate and the
                        // caller shows its dialog.
                        emptyUrlCallback()
                    }
                })
            }
        }
    }
}

/**
 * Draws a divider, the switch message and the switch. The message style follows checked, and the
 * switch is greyed out when enabled is false.
 */
@Composable
fun AllowPayrollContent(
    enabled: Boolean,
    checked: Boolean,
    msg: String,
    onCheckedChange: (Boolean) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // A full-width 1dp spacer with a background acts as the divider above the switch row.
        Spacer(
            modifier = Modifier
                .background(DividerColor)
                .fillMaxWidth()
                .height(1.dp)
        )
        Row(
            modifier = Modifier.padding(PaddingDefault, PaddingSmall, PaddingDefault, PaddingSmall),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The checked and unchecked texts show the same message and differ only in color and
            // weight.
            if (checked) {
                Text(
                    text = msg,
                    modifier = Modifier.weight(1f),
                    color = CheckedTextColor,
                    fontSize = TextSizeDefault,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight.SemiBold
                )
            } else {
                Text(
                    text = msg,
                    modifier = Modifier.weight(1f),
                    color = DefaultTextColor,
                    fontSize = TextSizeDefault,
                    fontWeight = FontWeight.Normal
                )
            }
            // Passes !checked rather than the value from Switch, which is the same for a two-state
            // switch. Because checked comes from the caller, the switch does not move until the
            // state changes.
            Switch(
                checked = checked,
                onCheckedChange = { onCheckedChange(!checked) },
                enabled = enabled
            )
        }
    }
}
