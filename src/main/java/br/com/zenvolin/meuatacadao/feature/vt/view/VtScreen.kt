/*
 * Shows one tracking record from VtViewModel and lets the user request or cancel it through
 * confirmation dialogs. VtScreen collects the view model's uiState and sends VtStateIdle once on
 * entry. It keeps four remembered booleans, each deciding whether one dialog is shown. Confirming
 * the request or cancel dialog sends VtStateTracking with the current VtTrackingDto and a fixed
 * action string. VtContent stacks VtTrackingCard over a bottom button whose style and enabled
 * state come from status, opting, canChange and the loading flag, while VtTrackingList adds detail
 * rows only for non-empty fields. Every dialog goes through VtDialog, which puts a title, a
 * message and caller-supplied buttons in a styled column.
 */
package br.com.zenvolin.meuatacadao.feature.vt.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavHostController
import org.koin.androidx.compose.koinViewModel

import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.commons.extensions.reformatDate
import br.com.zenvolin.meuatacadao.design.components.CenteredTopBar
import br.com.zenvolin.meuatacadao.design.components.ErrorMsgHandler
import br.com.zenvolin.meuatacadao.design.components.defaultGreenButton
import br.com.zenvolin.meuatacadao.design.components.defaultOutlineOrangeButton
import br.com.zenvolin.meuatacadao.design.components.roundedCardStyle
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import br.com.zenvolin.meuatacadao.feature.vt.model.ActionTypeDto
import br.com.zenvolin.meuatacadao.feature.vt.model.AddressDto
import br.com.zenvolin.meuatacadao.feature.vt.model.VtTrackingDto
import br.com.zenvolin.meuatacadao.feature.vt.state.VtState
import br.com.zenvolin.meuatacadao.feature.vt.viewmodel.VtViewModel

/**
 * Sample address for the tracking data.
 */
private val sampleAddress = AddressDto(
    district = "Centro",
    zip = "00000-000",
    city = "São Paulo",
    publicPlace = "Rua Teste",
    number = "123",
    uf = "SP"
)

/**
 * Sample reason for the tracking data.
 */
private val sampleReason = ActionTypeDto(
    description = "Alteração de endereço",
    id = 1
)

/**
 * Sample tracking data.
 */
private val sampleTracking = VtTrackingDto(
    "2023-10-09",
    "2023-10-09",
    "2023-10-09",
    "2023-10-09",
    0,
    sampleAddress,
    123456,
    123456,
    true,
    true,
    0,
    sampleReason,
    "Linha 123; Linha metrô 456; Linha XYZ;",
    "R$100,00"
)

/**
 * Single-button success dialog; VtScreen passes callbacks that both only hide it, so a back press,
 * an outside tap and the button all have the same effect.
 */
@Composable
private fun VtRequestSuccessDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    VtDialog(
        onDismiss = onDismiss,
        title = stringResource(R.string.success_label),
        message = stringResource(R.string.vt_tracking_request_success_msg_dialog),
        content = {
            defaultGreenButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.vt_tracking_request_success_positive_button_dialog),
                onClick = onConfirm
            )
        }
    )
}

/**
 * Main screen for VT.
 */
@Composable
fun VtScreen(
    navHostController: NavHostController,
    viewModel: VtViewModel = koinViewModel()
) {
    // collectAsState subscribes to uiState and recomposes on each new value; the lambdas below
    // read uiState.value when they run, not when they were created, so they always see the latest
    // record and flags.
    val uiState = viewModel.uiState.collectAsState()
    // Held in remember, so each flag survives recomposition but resets to false when VtScreen
    // leaves composition; each one gates exactly one dialog further down.
    var isSuccessDialogVisible = remember { mutableStateOf(false) }
    var isInfoDialogVisible = remember { mutableStateOf(false) }
    var isRequestDialogVisible = remember { mutableStateOf(false) }
    var isRequestCancelDialogVisible = remember { mutableStateOf(false) }
    // Read on every recomposition and handed to ErrorMsgHandler, which decides when a non-null
    // message is shown.
    val errorState = uiState.value.error

    // Dismissing the error message sends VtStateDismissed to the view model.
    ErrorMsgHandler(message = errorState) {
        viewModel.sendIntent(VtState.VtStateDismissed)
    }

    // The padding Scaffold supplies is applied to the body Column so the content starts below the
    // top bar instead of under it.
    Scaffold(
        topBar = {
            CenteredTopBar(
                title = stringResource(R.string.vt_screen_title),
                onBackClick = { navHostController.navigateUp() },
                actions = {
                    if (uiState.value.vtTrackingDto != null) {
                        // The info action is offered only once tracking data exists, since the
                        // dialog reads daysCanChange from it.
                        IconButton(onClick = { isInfoDialogVisible.value = true }) {
                            Icon(imageVector = Icons.Outlined.Info, contentDescription = null)
                        }
                    }
                }
            )
        }
    ) { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues)) {
            // The body stays empty until the view model supplies a VtTrackingDto, so before the
            // first load only the top bar and, if loading is set, the spinner appear.
            val tracking = uiState.value.vtTrackingDto
            if (tracking != null) {
                VtContent(
                    loading = uiState.value.loading,
                    vtTracking = tracking,
                    onConfirm = remember(tracking) {
                        {
                            // opting picks the confirmation to open: true opens the cancel dialog
                            // and false the request dialog, matching the orange or green button
                            // VtContent draws for the same flag.
                            if (tracking.opting) {
                                isRequestCancelDialogVisible.value = true
                            } else {
                                isRequestDialogVisible.value = true
                            }
                        }
                    }
                )
            }
        }
    }
    // Keyed on Unit, so this runs once when VtScreen enters composition and not on later
    // recompositions; it is the first intent the view model gets from this screen.
    LaunchedEffect(Unit) {
        viewModel.sendIntent(VtState.VtStateIdle)
    }

    // When request is successful, show success dialog
    LaunchedEffect(uiState.value.requestSuccess) {
        // The effect restarts only when requestSuccess changes value, so the dialog opens on a
        // change to true; if the flag stays true after the user closes the dialog, it does not
        // reopen.
        if (uiState.value.requestSuccess) {
            viewModel.sendIntent(VtState.VtStateIdle)
            isSuccessDialogVisible.value = true
        }
    }
    if (isSuccessDialogVisible.value) {
        VtRequestSuccessDialog(
            onDismiss = { isSuccessDialogVisible.value = false },
            onConfirm = { isSuccessDialogVisible.value = false }
        )
    }

    // Informational dialog
    if (isInfoDialogVisible.value) {
        // daysCanChange is the format argument of the info message; the 0 fallback covers a record
        // that becomes null while the dialog is open, although the info action is offered only
        // when a record exists.
        VtInfoDialog(
            trackingCount = uiState.value.vtTrackingDto?.daysCanChange ?: 0,
            onDismiss = { isInfoDialogVisible.value = false },
            onConfirm = { isInfoDialogVisible.value = false }
        )
    }
    if (isRequestDialogVisible.value) {
        VtRequestDialog(
            onDismiss = { isRequestDialogVisible.value = false },
            onConfirm = {
                isRequestDialogVisible.value = false
                uiState.value.vtTrackingDto?.let {
                    // The dialog flag is cleared before sending so the dialog closes while the
                    // request runs; the ?.let skips sending when the record is null, and the 0 and
                    // the action string go to VtStateTracking as they are.
                    viewModel.sendIntent(VtState.VtStateTracking(it, 0, "SOLICITACAO"))
                }
            },
            onCancel = { isRequestDialogVisible.value = false }
        )
    }

    if (isRequestCancelDialogVisible.value) {
        VtRequestCancelDialog(
            onDismiss = { isRequestCancelDialogVisible.value = false },
            onConfirm = {
                isRequestCancelDialogVisible.value = false
                uiState.value.vtTrackingDto?.let {
                    // Same order as the request branch: close the dialog first, then send
                    // VtStateTracking for the current record, with a different action string
                    // marking a cancellation.
                    viewModel.sendIntent(VtState.VtStateTracking(it, 0, "CANCELAMENTO"))
                }
            },
            onCancel = { isRequestCancelDialogVisible.value = false }
        )
    }

    // Full-size centred spinner shown whenever loading is true; VtContent disables its button on
    // the same flag, so a second tap cannot send another tracking intent while one is running.
    if (uiState.value.loading) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    }
}

/**
 * Uses ConstraintLayout to pin the tracking card to the top and, unless status is 1, a divider and
 * a full-width button to the bottom; loading defaults to false so callers without a loading state
 * get an enabled button whenever canChange allows it.
 */
@Composable
private fun VtContent(
    loading: Boolean = false,
    vtTracking: VtTrackingDto,
    onConfirm: () -> Unit,
) {
    // Alias of canChange used by the green button; the orange button reads vtTracking.canChange
    // directly, so both buttons follow the same rule.
    val canRequest = vtTracking.canChange
    Column {
        ConstraintLayout(
            modifier = Modifier.fillMaxSize()
        ) {
            // The divider is anchored to button.top, so the divider and the button are only placed
            // together; when status is 1 neither is composed and both refs stay unused.
            val (card, divider, button) = createRefs()
            VtTrackingCard(
                modifier = Modifier
                    .constrainAs(card) {
                        top.linkTo(parent.top)
                    }
                    .padding(AppDimens.dp16),
                vtTracking = vtTracking
            )
            // Status 1 means the request is still pending, so no action is offered
            if (vtTracking.status != 1) {
                // A 1dp strip that sits directly above the button and separates it from the card
                // area.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(AppColors.divider)
                        .shadow(1.dp)
                        .constrainAs(divider) {
                            bottom.linkTo(button.top)
                        }
                )
                if (vtTracking.opting) {
                    // Outline cancel button for a record with opting true; for example, canChange
                    // true and loading false gives an enabled button, and either canChange false
                    // or loading true disables it.
                    defaultOutlineOrangeButton(
                        text = stringResource(R.string.vt_tracking_card_cancel_button),
                        modifier = Modifier
                            .constrainAs(button) {
                                bottom.linkTo(parent.bottom)
                            }
                            .fillMaxWidth()
                            .padding(
                                start = AppDimens.dp16,
                                end = AppDimens.dp16,
                                bottom = AppDimens.dp16
                            ),
                        enabled = vtTracking.canChange && !loading,
                        onClick = onConfirm
                    )
                } else {
                    // Green request button for a record with opting false; it is enabled only when
                    // canRequest is true and nothing is loading.
                    defaultGreenButton(
                        text = stringResource(R.string.vt_tracking_card_request_button),
                        modifier = Modifier
                            .constrainAs(button) {
                                bottom.linkTo(parent.bottom)
                            }
                            .fillMaxWidth()
                            .padding(
                                start = AppDimens.dp16,
                                end = AppDimens.dp16,
                                bottom = AppDimens.dp16
                            ),
                        enabled = canRequest && !loading,
                        onClick = onConfirm
                    )
                }
            }
        }
    }
}

/**
 * Dialog wrapper shared by the tracking confirmations.
 */
@Composable
private fun VtDialog(
    onDismiss: () -> Unit,
    title: String,
    message: String,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Dialog calls onDismiss on a back press or an outside tap; the buttons in content use their
    // own callbacks, which VtScreen may point at the same action.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier.roundedCardStyle()
        ) {

            // Title in bold emerald text, centred across the full card width.
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.emerald,
                fontWeight = FontWeight.Bold,
                fontSize = AppDimens.sp20,
                textAlign = TextAlign.Center
            )

            // The 8dp top and 16dp bottom padding separate the message from the title above and
            // the buttons below.
            Text(
                text = message,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppDimens.dp8, bottom = AppDimens.dp16),
                color = AppColors.cream,
                fontWeight = FontWeight.Normal,
                fontSize = AppDimens.sp16,
                textAlign = TextAlign.Center
            )

            // content runs in this Column's scope, so whatever the caller passes stacks below the
            // message and can use ColumnScope-only helpers such as VtRequestDialogFooter.
            content()
        }
    }
}

/**
 * Info dialog whose message string takes trackingCount as its format argument; its single green
 * button runs onConfirm.
 */
@Composable
private fun VtInfoDialog(
    trackingCount: Int,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {

    VtDialog(
        onDismiss = onDismiss,
        title = stringResource(R.string.vt_tracking_info_title_dialog),
        message = stringResource(R.string.vt_tracking_info_msg_dialog, trackingCount),
        content = {
            defaultGreenButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.vt_tracking_info_positive_button_dialog),
                onClick = onConfirm
            )
        }
    )
}

/**
 * Cancellation confirmation; it differs from VtRequestDialog only in its title and message
 * strings, and both share the same two-button footer.
 */
@Composable
private fun VtRequestCancelDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    VtDialog(
        onDismiss = onDismiss,
        title = stringResource(R.string.vt_tracking_request_cancel_title_dialog),
        message = stringResource(R.string.vt_tracking_request_cancel_msg_dialog),
        content = {
            VtRequestDialogFooter(
                onConfirm = onConfirm,
                onCancel = onCancel
            )
        }
    )
}

/**
 * Request confirmation with the same layout as VtRequestCancelDialog; which of the two opens
 * depends on the record's opting flag in VtScreen.
 */
@Composable
private fun VtRequestDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    VtDialog(
        onDismiss = onDismiss,
        title = stringResource(R.string.vt_tracking_request_title_dialog),
        message = stringResource(R.string.vt_tracking_request_msg_dialog),
        content = {
            VtRequestDialogFooter(
                onConfirm = onConfirm,
                onCancel = onCancel
            )
        }
    )

}

/**
 * Written as a ColumnScope extension, so it can only be called inside a Column such as VtDialog's
 * content; it places the green confirm button above the orange cancel button with an 8dp gap.
 */
@Composable
private fun ColumnScope.VtRequestDialogFooter(
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    defaultGreenButton(
        modifier = Modifier
            .fillMaxWidth(),
        text = stringResource(R.string.vt_tracking_request_positive_button_dialog),
        onClick = onConfirm

    )
    defaultOutlineOrangeButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = AppDimens.dp8),
        text = stringResource(R.string.vt_tracking_request_negative_button_dialog),
        onClick = onCancel
    )
}

@Composable
private fun VtTrackingCard(
    modifier: Modifier = Modifier,
    vtTracking: VtTrackingDto,
){
    // Every branch below overwrites these three values. Status 1 gives errorLight, the pending
    // title and the clock icon; any other status with opting true gives background, the success
    // title and the check icon; otherwise cream, the idle title and the forbidden icon.
    var cardColor = AppColors.background
    var textTitle = R.string.vt_tracking_card_status_idle
    var imageIcon:Int = R.drawable.ic_forbidden_white
    if (vtTracking.status != 1) {
        if (vtTracking.opting) {
            cardColor = AppColors.background
            textTitle = R.string.vt_tracking_card_status_success
            imageIcon = R.drawable.ic_check_white
        }
        else {
            cardColor = AppColors.cream
            textTitle = R.string.vt_tracking_card_status_idle
            imageIcon = R.drawable.ic_forbidden_white
        }
    } else {
        cardColor = AppColors.errorLight
        textTitle = R.string.vt_tracking_card_status_pending
        imageIcon = R.drawable.ic_clock_white
    }

    Card(
        modifier = modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(7.dp),
        elevation = 8.dp
    ) {
        Column {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(cardColor)
                    .padding(AppDimens.dp16)
            ) {
                // The icon's top and bottom both link to the parent, which centres it vertically
                // at the start; the title starts 8dp after the icon's end and is centred the same
                // way.
                val (iconRef, titleRef) = createRefs()
                Image(
                    painter = painterResource(imageIcon),
                    contentDescription = null,
                    modifier = Modifier.constrainAs(iconRef) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                )
                Text(
                    text = stringResource(textTitle),
                    color = AppColors.background,
                    modifier = Modifier.constrainAs(titleRef) {
                        start.linkTo(iconRef.end, margin = AppDimens.dp8)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                )
            }
            // The detail rows sit under the coloured header inside the same card column, 16dp
            // below it.
            VtTrackingList(
                modifier = Modifier
                    .padding(top = AppDimens.dp16),
                vtTracking = vtTracking
            )
        }
    }
}

@Composable
private fun VtTrackingItem(
    modifier: Modifier = Modifier,
    icon:Int,
    title: String,
    value: String
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = AppDimens.dp16,
                end = AppDimens.dp16,
                bottom = AppDimens.dp16
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Order matters: background and clip apply at the full 38dp, and the final 9dp padding
        // shrinks only the image, so the icon draws in a 20dp square (38 − 2 × 9) inside the
        // circle.
        val imageModifier = Modifier
            .padding(top = 4.dp)
            .size(38.dp)
            .background(AppColors.background, CircleShape)
            .clip(CircleShape)
            .padding(9.dp)

        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = imageModifier
        )

        // Bold title over a regular-weight value, indented 16dp from the round icon.
        Column(
            modifier = Modifier
                .padding(start = AppDimens.dp16)
        ) {
            Text(
                text = title,
                color = AppColors.background,
                fontSize = AppDimens.sp16,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = value,
                color = AppColors.cream,
                fontSize = AppDimens.sp16,
                fontWeight = FontWeight.Normal
            )
        }
    }
}

@Composable
private fun VtTrackingList(
    modifier: Modifier = Modifier,
    vtTracking: VtTrackingDto
) {
    Column(
        modifier = modifier
    ) {
        // Rows are added only for fields with data; reformatDate converts the yyyy-MM-dd strings
        // into dd/MM/yyyy order for display.
        if (vtTracking.inclusionDate.isNotEmpty()) {
            VtTrackingItem(
                icon = R.drawable.ic_calendar_white,
                title = stringResource(R.string.vt_tracking_card_inclusion_date_label),
                value = vtTracking.inclusionDate.reformatDate("yyyy-MM-dd", "dd/MM/yyyy")
            )
        }
        // The address row has no emptiness check, so it appears for every record, unlike the
        // conditional rows around it.
        VtTrackingItem(
            icon = R.drawable.ic_home_white,
            title = stringResource(R.string.vt_tracking_card_address_label),
            value = vtTracking.address.formatAddress()
        )
        if (vtTracking.itinerary.isNotEmpty()) {
            VtTrackingItem(
                icon = R.drawable.ic_bus_white,
                title = stringResource(R.string.vt_tracking_card_defined_itinerary_label),
                value = vtTracking.itinerary
            )
        }

        // The benefit row appears only when an amount is present and no cancellation date exists;
        // after a cancellation it gives way to the cancelled-benefit row below.
        if (vtTracking.amountDeposited.isNotEmpty() &&
            vtTracking.cancellationDate.isEmpty()
        ) {
            val title = stringResource(R.string.vt_tracking_card_benefit_label)
            var description = stringResource(
                R.string.vt_tracking_card_last_benefit_date,
                vtTracking.availabilityDate.reformatDate("yyyy-MM-dd", "dd/MM/yyyy")
            )

            // The description becomes two lines: the last-benefit date line, then a newline and
            // the deposited-amount line.
            description += "\n" + stringResource(
                R.string.vt_tracking_card_last_amount_deposited,
                vtTracking.amountDeposited
            )

            // With no availabilityDate the two-line text is replaced by the raw amount, so for
            // amountDeposited "R$100,00" the row's value is just "R$100,00".
            if (vtTracking.availabilityDate.isEmpty()) {
                description = vtTracking.amountDeposited
            }

            VtTrackingItem(
                icon = R.drawable.ic_card,
                title = title,
                value = description
            )
        }

        // Shown while a cancellation request exists but the cancellation itself has not happened;
        // once cancellationDate is set, this row gives way to the two rows below.
        if (vtTracking.cancellationRequestDate.isNotEmpty() &&
            vtTracking.cancellationDate.isEmpty()
        ) {
            VtTrackingItem(
                icon = R.drawable.ic_calendar_white,
                title = stringResource(R.string.vt_tracking_card_cancel_date_request_value),
                value = vtTracking.cancellationRequestDate.reformatDate("yyyy-MM-dd", "dd/MM/yyyy")
            )
        }
        // Reuses the benefit label and card icon, so a cancelled record shows a benefit row in the
        // same place, with the cancelled message formatted around cancellationDate.
        if (vtTracking.cancellationDate.isNotEmpty()) {
            VtTrackingItem(
                icon = R.drawable.ic_card,
                title = stringResource(R.string.vt_tracking_card_benefit_label),
                value = stringResource(R.string.vt_tracking_card_canceled_request_value, vtTracking.cancellationDate.reformatDate("yyyy-MM-dd", "dd/MM/yyyy"))
            )

        }
        // Shown under the same condition as the row above, so every record with a cancellationDate
        // gets both rows, this one with the calendar icon and the cancellation date label.
        if (vtTracking.cancellationDate.isNotEmpty()) {
            VtTrackingItem(
                icon = R.drawable.ic_calendar_white,
                title = stringResource(R.string.vt_tracking_card_cancellation_date_label),
                value = vtTracking.cancellationRequestDate.reformatDate("yyyy-MM-dd", "dd/MM/yyyy")
            )
        }
    }
}
