/*
 * Builds the Compose pieces of the home header and the clock-in flow: a top bar with a
 * notification badge, a horizontally scrolling row of shortcut buttons, and six modal dialogs for
 * adding a clock-in and for reporting its outcome or what blocks it. The header row turns the
 * FeatureToggle and the showClockIn flag into a list of HomeHeaderItem entries. Each entry is
 * wired to a callback from the caller, and the list is handed to HomeHeaderItemButton inside a
 * LazyRow. The dialogs hold no state, share one layout of title, message and buttons, and report
 * every choice through callbacks, so the caller decides when each one is shown or hidden. Every
 * positive button runs its action first and then onDismiss.
 */
package br.com.zenvolin.meuatacadao.feature.home.view

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Badge
import androidx.compose.material.BadgedBox
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.fragment.app.FragmentActivity
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.commons.extensions.formatName
import br.com.zenvolin.meuatacadao.commons.extensions.launchFeedbackWithDelay
import br.com.zenvolin.meuatacadao.commons.extensions.formatDate
import br.com.zenvolin.meuatacadao.design.components.PrimaryButton
import br.com.zenvolin.meuatacadao.design.components.SecondaryButton
import br.com.zenvolin.meuatacadao.design.ui.theme.AccentColor
import br.com.zenvolin.meuatacadao.design.ui.theme.BodyTextSize
import br.com.zenvolin.meuatacadao.design.ui.theme.DefaultSpacing
import br.com.zenvolin.meuatacadao.design.ui.theme.MessageTextSize
import br.com.zenvolin.meuatacadao.design.ui.theme.PrimaryColor
import br.com.zenvolin.meuatacadao.design.ui.theme.SmallSpacing
import br.com.zenvolin.meuatacadao.design.ui.theme.SurfaceColor
import br.com.zenvolin.meuatacadao.design.ui.theme.TitleTextSize
import br.com.zenvolin.meuatacadao.feature.home.model.FeatureToggle
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import br.com.zenvolin.meuatacadao.legacy.view.activities.VacationSchedulingActivity
import java.util.Date

/**
 * Draws the app bar that greets the user by formatted name, plus a notification bell. The whole
 * bell area, badge included, forwards taps to onNotificationClick.
 */
@Composable
fun HomeHeaderTopBar(
    name: String,
    notificationCount: Int,
    onNotificationClick: () -> Unit
) {
    // Recomputed on every recomposition; the result fills the placeholder in the toolbar title
    // string.
    val formattedName = name.formatName()
    Column(
        modifier = Modifier.background(PrimaryColor)
    ) {
        // The elevation is set to 0 below, so no shadow is drawn under the bar.
        TopAppBar(
            title = {
                Text(
                    text = stringResource(R.string.home_header_toolbar_title, formattedName),
                    fontSize = BodyTextSize,
                    fontWeight = FontWeight.Bold
                )
            },
            actions = {
                BadgedBox(
                    badge = {
                        if (notificationCount > 0) {
                            // Shown only for a positive count: 3 gives a badge reading 3, while 0
                            // or a negative count leaves the bell bare.
                            Badge { Text(text = notificationCount.toString()) }
                        }
                    },
                    modifier = Modifier
                        .padding(end = DefaultSpacing)
                        .clickable { onNotificationClick() }
                ) {
                    // With a null description, accessibility services announce no label for the
                    // bell.
                    Icon(imageVector = Icons.Filled.Notifications, contentDescription = null)
                }
            },
            elevation = 0.dp
        )
    }
}

/**
 * Assembles the shortcut list in a fixed order and shows it as a horizontally scrolling row. The
 * list is rebuilt on every recomposition, so changes to showClockIn or featureToggle take effect
 * on the next pass. With both optional entries present there are 8 buttons; with neither there are
 * 6.
 */
@Composable
fun HomeHeaderContent(
    skipLoading: Boolean = true,
    featureToggle: FeatureToggle,
    showClockIn: Boolean,
    onConfigButtonClick: () -> Unit,
    onClockInClick: () -> Unit,
    onVtButtonClick: () -> Unit,
    onPayrollMenuClick: () -> Unit,
    onClockInMenuClick: (Boolean) -> Unit,
    onIncomeReportClick: () -> Unit,
    onVacationClick: () -> Unit,
    onWorkScaleClick: () -> Unit
) {
    val context = LocalContext.current
    // The scope is tied to this composable and is used only to launch the feedback prompt from
    // click handlers.
    val scope = rememberCoroutineScope()
    // Looked up once and kept across recompositions. It is null when the context is not a
    // FragmentActivity, and then the feedback launches below are skipped without any error.
    val fragmentManager = remember { (context as? FragmentActivity)?.supportFragmentManager }

    // Icons are given as raw drawable resource ids
    val headerItems = ArrayList<HomeHeaderItem>()
    // When shown, the clock-in shortcut is always first and uses the accent and surface colours
    // instead of the defaults the other items use.
    if (showClockIn) {
        headerItems.add(
            HomeHeaderItem(
                iconRes = 2131231081,
                titleRes = R.string.home_header_features_checkin,
                backgroundColor = AccentColor,
                contentColor = SurfaceColor,
                onClick = onClockInClick
            )
        )
    }
    // These five entries are always present, in this order, between the optional clock-in and VT
    // items. The point-control entry reads AppUtils.hasCheckpointPermission when it is tapped, not
    // when the list is built, so it passes the value current at click time.
    headerItems.addAll(
        listOf(
            HomeHeaderItem(
                iconRes = 2131231047,
                titleRes = R.string.profile_button_payroll,
                onClick = { onPayrollMenuClick() }
            ),
            HomeHeaderItem(
                iconRes = 2131231079,
                titleRes = R.string.profile_button_point_control,
                onClick = { onClockInMenuClick(AppUtils.hasCheckpointPermission) }
            ),
            HomeHeaderItem(
                iconRes = 2131230990,
                titleRes = R.string.profile_button_work_scale,
                onClick = { onWorkScaleClick() }
            ),
            HomeHeaderItem(
                iconRes = 2131231024,
                titleRes = R.string.profile_button_vacation_schedule,
                onClick = {
                    if (!skipLoading) {
                        // Runs only when the caller passes skipLoading = false. The default is
                        // true, so no delayed feedback prompt is launched unless the caller asks
                        // for it. The value 500L is the same as in the VT item; keep the two in step.
                        fragmentManager?.let { scope.launchFeedbackWithDelay(it, 500L) }
                    }
                    if (featureToggle.controlAccessVacation) {
                        // With the toggle on, the caller handles vacation navigation; otherwise
                        // VacationSchedulingActivity is started directly from this context.
                        onVacationClick()
                    } else {
                        // The intent carries no extras, so the activity starts with no data from
                        // this screen.
                        val intent = Intent(context, VacationSchedulingActivity::class.java)
                        context.startActivity(intent)
                    }
                }
            ),
            HomeHeaderItem(
                iconRes = 2131231028,
                titleRes = R.string.profile_button_ir,
                onClick = { onIncomeReportClick() }
            )
        )
    )
    // The VT shortcut exists only while controlAccessTransportTicket is on, and it sits after the
    // income report entry and before configuration.
    if (featureToggle.controlAccessTransportTicket) {
        headerItems.add(
            HomeHeaderItem(
                iconRes = 2131230987,
                titleRes = R.string.profile_button_vt,
                onClick = {
                    if (!skipLoading) {
                        // The feedback prompt is launched before onVtButtonClick runs, so both
                        // come from the same tap; a null fragmentManager skips only the prompt.
                        fragmentManager?.let { scope.launchFeedbackWithDelay(it, 500L) }
                    }
                    onVtButtonClick()
                }
            )
        )
    }
    // Configuration is appended last, so it stays at the end of the row whatever the toggles are.
    headerItems.add(
        HomeHeaderItem(
            iconRes = 2131231013,
            titleRes = R.string.profile_button_config,
            onClick = { onConfigButtonClick() }
        )
    )

    // No end padding is applied, so the last item can scroll up to the row's edge.
    LazyRow(
        modifier = Modifier
            .background(PrimaryColor)
            .padding(start = DefaultSpacing, top = DefaultSpacing, bottom = DefaultSpacing)
    ) {
        // No key is given, so items are tracked by position; adding or removing an optional entry
        // shifts the positions of the entries after it.
        items(headerItems) { item ->
            HomeHeaderItemButton(item)
        }
    }
}

/**
 * Asks the user to confirm adding a clock-in stamped with the current time and date. The positive
 * button runs onPositiveButtonClick and then onDismiss. The negative button runs only
 * onNegativeButtonClick, so hiding the dialog after a refusal is up to the caller.
 */
@Composable
fun AddClockInDialog(
    onDismiss: () -> Unit,
    onPositiveButtonClick: () -> Unit,
    onNegativeButtonClick: () -> Unit
) {
    // Captured during composition, so the time shown is that of the last recomposition, not a live
    // clock; a dialog left open keeps its reading until something recomposes it.
    val now = Date()
    val format = "dd/MM/yyyy"
    // A back press or a tap outside calls onDismiss, which is the same callback the positive
    // button ends with.
    Dialog(onDismissRequest = { onDismiss() }) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(SmallSpacing))
                .background(SurfaceColor)
                .padding(DefaultSpacing)
        ) {
            Text(
                text = stringResource(R.string.home_header_clockin_add_dialog_title),
                modifier = Modifier.fillMaxWidth(),
                fontSize = TitleTextSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            // The string takes the time as its first format argument and the date as its second.
            Text(
                text = stringResource(
                    R.string.home_header_clockin_add_dialog_msg,
                    now.formatDate("HH:mm", "HH:mm"),
                    now.formatDate(format, format)
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = DefaultSpacing),
                fontSize = BodyTextSize,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )

            PrimaryButton(
                Modifier
                    .fillMaxWidth()
                    .padding(top = DefaultSpacing),
                stringResource(R.string.home_header_clockin_add_dialog_positive_button)
            ) {
                // The action runs before the dismiss request, so a caller that clears its dialog
                // state in onDismiss still receives the click first.
                onPositiveButtonClick()
                onDismiss()
            }

            SecondaryButton(
                Modifier
                    .fillMaxWidth()
                    .padding(top = SmallSpacing),
                stringResource(R.string.home_header_clockin_add_dialog_negative_button)
            ) {
                onNegativeButtonClick()
            }
        }
    }
}

/**
 * A single-button notice for a clock-in time problem. Its button runs onPositiveButtonClick and
 * then onDismiss, while back presses and outside taps call only onDismiss.
 */
@Composable
fun AddClockInTimeErrorDialog(onDismiss: () -> Unit, onPositiveButtonClick: () -> Unit) {
    Dialog(onDismissRequest = { onDismiss() }) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(SmallSpacing))
                .background(SurfaceColor)
                .padding(DefaultSpacing)
        ) {
            Text(
                text = stringResource(R.string.home_header_clockin_add_time_error_dialog_title),
                modifier = Modifier.fillMaxWidth(),
                fontSize = TitleTextSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            // The body uses MessageTextSize, as in the date error and success dialogs; the
            // confirm, permission and GPS dialogs use BodyTextSize instead.
            Text(
                text = stringResource(R.string.home_header_clockin_add_time_error_dialog_msg),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = DefaultSpacing),
                fontSize = MessageTextSize,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )

            PrimaryButton(
                Modifier
                    .fillMaxWidth()
                    .padding(top = DefaultSpacing),
                stringResource(R.string.home_header_clockin_add_time_error_dialog_positive_button)
            ) {
                onPositiveButtonClick()
                onDismiss()
            }
        }
    }
}

/**
 * Has the same layout and callback order as AddClockInTimeErrorDialog and differs only in its date
 * error strings.
 */
@Composable
fun AddClockInDateErrorDialog(onDismiss: () -> Unit, onPositiveButtonClick: () -> Unit) {
    Dialog(onDismissRequest = { onDismiss() }) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(SmallSpacing))
                .background(SurfaceColor)
                .padding(DefaultSpacing)
        ) {
            Text(
                text = stringResource(R.string.home_header_clockin_add_date_error_dialog_title),
                modifier = Modifier.fillMaxWidth(),
                fontSize = TitleTextSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            Text(
                text = stringResource(R.string.home_header_clockin_add_date_error_dialog_msg),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = DefaultSpacing),
                fontSize = MessageTextSize,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )

            PrimaryButton(
                Modifier
                    .fillMaxWidth()
                    .padding(top = DefaultSpacing),
                stringResource(R.string.home_header_clockin_add_date_error_dialog_positive_button)
            ) {
                onPositiveButtonClick()
                onDismiss()
            }
        }
    }
}

/**
 * Confirms a clock-in, showing the current time and date formatted the same way as in
 * AddClockInDialog.
 */
@Composable
fun AddClockInSuccessDialog(
    onDismiss: () -> Unit,
    onPositiveButtonClick: () -> Unit
) {
    // Read at composition, so this is the moment of display, not necessarily the moment the
    // clock-in was recorded.
    val now = Date()
    val format = "dd/MM/yyyy"
    Dialog(onDismissRequest = { onDismiss() }) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(SmallSpacing))
                .background(SurfaceColor)
                .padding(DefaultSpacing)
        ) {
            Text(
                text = stringResource(R.string.home_header_clockin_add_success_dialog_title),
                modifier = Modifier.fillMaxWidth(),
                fontSize = TitleTextSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            Text(
                text = stringResource(
                    R.string.home_header_clockin_add_success_dialog_msg,
                    now.formatDate("HH:mm", "HH:mm"),
                    now.formatDate(format, format)
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = DefaultSpacing),
                fontSize = MessageTextSize,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )

            PrimaryButton(
                Modifier
                    .fillMaxWidth()
                    .padding(top = DefaultSpacing),
                stringResource(R.string.home_header_clockin_add_success_dialog_positive_button)
            ) {
                onPositiveButtonClick()
                onDismiss()
            }
        }
    }
}

/**
 * Explains a missing clock-in permission. The positive action is followed by onDismiss, and the
 * negative action leaves the dialog open unless the caller closes it.
 */
@Composable
fun AddClockInPermissionDialog(
    onDismiss: () -> Unit,
    onPositiveButtonClick: () -> Unit,
    onNegativeButtonClick: () -> Unit
) {
    Dialog(onDismissRequest = { onDismiss() }) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(SmallSpacing))
                .background(SurfaceColor)
                .padding(DefaultSpacing)
        ) {
            Text(
                text = stringResource(R.string.home_header_clockin_not_permission_dialog_title),
                modifier = Modifier.fillMaxWidth(),
                fontSize = TitleTextSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            Text(
                text = stringResource(R.string.home_header_clockin_not_permission_dialog_msg),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = DefaultSpacing),
                fontSize = BodyTextSize,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )

            PrimaryButton(
                Modifier
                    .fillMaxWidth()
                    .padding(top = DefaultSpacing),
                stringResource(R.string.home_header_clockin_not_permission_dialog_positive_button)
            ) {
                onPositiveButtonClick()
                onDismiss()
            }

            SecondaryButton(
                Modifier
                    .fillMaxWidth()
                    .padding(top = SmallSpacing),
                stringResource(R.string.home_header_clockin_not_permission_dialog_negative_button)
            ) {
                onNegativeButtonClick()
            }
        }
    }
}

/**
 * Uses the same two-button pattern for when GPS is unavailable; what the positive action does is
 * supplied by the caller.
 */
@Composable
fun AddClockInNoGpsDialog(
    onDismiss: () -> Unit,
    onPositiveButtonClick: () -> Unit,
    onNegativeButtonClick: () -> Unit
) {
    Dialog(onDismissRequest = { onDismiss() }) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(SmallSpacing))
                .background(SurfaceColor)
                .padding(DefaultSpacing)
        ) {
            Text(
                text = stringResource(R.string.home_header_clockin_no_gps_dialog_title),
                modifier = Modifier.fillMaxWidth(),
                fontSize = TitleTextSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            Text(
                text = stringResource(R.string.home_header_clockin_no_gps_dialog_msg),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = DefaultSpacing),
                fontSize = BodyTextSize,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )

            PrimaryButton(
                Modifier
                    .fillMaxWidth()
                    .padding(top = DefaultSpacing),
                stringResource(R.string.home_header_clockin_no_gps_dialog_positive_button)
            ) {
                onPositiveButtonClick()
                onDismiss()
            }

            SecondaryButton(
                Modifier
                    .fillMaxWidth()
                    .padding(top = SmallSpacing),
                stringResource(R.string.home_header_clockin_no_gps_dialog_negative_button)
            ) {
                // Does not call onDismiss, matching the other negative buttons in this file.
                onNegativeButtonClick()
            }
        }
    }
}
