/*
 * Builds the settings screen: SettingsAndAdjustmentsScreen reads the view model's state, turns an
 * error into a toast and a non-null deleteAccount into a jump to the login activity, then passes
 * plain values and callbacks down to SettingsContent. SettingsContent lays out the option buttons
 * and owns the visibility of the terms, policies and password-success dialogs. Logout and delete
 * dialog visibility lives in the screen and flows down as booleans, each paired with show and
 * dismiss callbacks. The logout dialog is composed from inside DeleteAccountButton, gated by the
 * logout flag, while the delete dialog is composed at the end of the column.
 */
package br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.view

import android.content.Intent
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.components.LoadingDefault
import br.com.zenvolin.meuatacadao.design.components.dialog.FullScreenDialog
import br.com.zenvolin.meuatacadao.design.components.dialog.SimpleDialog
import br.com.zenvolin.meuatacadao.design.components.feedback.FeedbackState
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.nav.SettingsRoute
import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.state.SettingsUiEvent
import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.viewmodel.SettingsAndAdjustmentsViewModel
import br.com.zenvolin.meuatacadao.feature.termsAndPolicies.model.TermsAndPoliciesType
import br.com.zenvolin.meuatacadao.feature.termsAndPolicies.view.TermsAndPoliciesDialog
import br.com.zenvolin.meuatacadao.legacy.utils.AppUtils
import br.com.zenvolin.meuatacadao.navigation.activities.LoginActivity
import org.koin.androidx.compose.koinViewModel

/**
 * A full-width button with an icon and a label, used in the settings list.
 */
@Composable
private fun ButtonList(
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int,
    onClick: () -> Unit,
) {
    // Each option has padding on top but none on the bottom, so stacked ButtonList items end up 16
    // apart through their own top inset. The Honeydew background and 10dp elevation draw each
    // option as a raised card.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = AppDimens.Dp16, top = AppDimens.Dp16, end = AppDimens.Dp16),
        elevation = ButtonDefaults.elevation(defaultElevation = 10.dp),
        shape = RoundedCornerShape(5.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.Honeydew),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = AppDimens.Dp12),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null content description marks the icon as decorative, so accessibility services
            // read only the label text beside it.
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = AppDimens.Dp16)
                    .size(36.dp),
            )
            Text(
                text = stringResource(textRes),
                color = AppColors.Navy,
                fontSize = AppDimens.Sp14,
            )
        }
    }
}

/**
 * The outlined "Delete Account" button at the bottom of settings.
 */
@Composable
private fun DeleteAccountButton(enabled: Boolean, onClick: () -> Unit, onDeleteClick: () -> Unit) {
    // A tap here only calls onClick, which opens the delete dialog. onDeleteClick is never called
    // by the button itself; it is only handed to the logout dialog as its dismiss action.
    Button(
        onClick = { onClick() },
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = AppDimens.Dp16, end = AppDimens.Dp16, bottom = AppDimens.Dp16),
        shape = RoundedCornerShape(10.dp),
        border = BorderStroke(2.dp, AppColors.Blue),
        colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.Honeydew),
    ) {
        Text(
            text = stringResource(R.string.delete_account),
            color = AppColors.Blue,
            fontSize = AppDimens.Sp14,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.sp,
        )
        // The logout confirmation is hosted inside this button's content
        if (enabled) {
            // Dialog opens its own window, so composing it inside the button's content adds
            // nothing to the button's layout. It stays up for as long as enabled is true, which is
            // whenever the caller's logout flag is set.
            LogoutDialog(onDeleteClick)
        }
    }
}

/**
 * Full-screen dialog to confirm deleting the account.
 */
@Composable
internal fun DeleteAccountDialog(
    onDismiss: (() -> Unit)?,
    onConfirm: () -> Unit,
) {
    // showError is only ever set back to null, so the message falls back to the delete_account
    // string. Both flags are remembered only while the dialog is composed, so they start fresh
    // each time the dialog is opened again.
    var showError by remember { mutableStateOf<String?>(null) }
    // showSuccess turns true on the first confirm tap and disables the confirm button, so one open
    // dialog calls onConfirm at most once.
    var showSuccess by remember { mutableStateOf(false) }
    // With a null onDismiss, the dismiss request and the cancel button both call nothing and leave
    // visibility to the caller.
    FullScreenDialog(onDismissRequest = { onDismiss?.invoke() }) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = AppDimens.Dp20)
                .padding(horizontal = AppDimens.Dp20),
        ) {
            // The two refs place the message at the top and the button row directly beneath it.
            val (message, actions) = createRefs()
            Text(
                text = showError ?: stringResource(R.string.delete_account),
                modifier = Modifier.constrainAs(message) { top.linkTo(parent.top) },
            )
            Row(
                modifier = Modifier.constrainAs(actions) { top.linkTo(message.bottom) },
            ) {
                TextButton(onClick = { onDismiss?.invoke() }) {
                    Text(text = stringResource(android.R.string.cancel))
                }
                TextButton(
                    enabled = !showSuccess,
                    onClick = {
                        showError = null
                        showSuccess = true
                        onConfirm()
                    },
                ) {
                    Text(text = stringResource(R.string.delete_account))
                }
            }
        }
    }
}

/**
 * Confirmation dialog before logging out.
 */
@Composable
fun LogoutDialog(
    onDismiss: () -> Unit,
) {
    // The context is read here because composition locals cannot be read inside the onClick
    // lambdas below.
    val context = LocalContext.current
    // An empty onDismissRequest means back presses and outside taps leave the dialog open. Cancel
    // closes it by calling onDismiss, which the settings content wires to clear the screen's
    // logout flag.
    Dialog(onDismissRequest = {}) {
        Column(
            modifier = Modifier
                .background(Color.White, RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(8.dp))
                .padding(AppDimens.Dp12),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.profile_button_logout_title),
                modifier = Modifier.padding(
                    start = AppDimens.Dp16,
                    top = AppDimens.Dp16,
                    end = AppDimens.Dp16,
                    bottom = AppDimens.Dp12,
                ),
                color = AppColors.Gray,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = stringResource(R.string.profile_button_logout_text),
                modifier = Modifier.padding(start = AppDimens.Dp16, end = AppDimens.Dp16, bottom = AppDimens.Dp16),
            )
            Row(
                modifier = Modifier
                    .padding(start = AppDimens.Dp8, end = AppDimens.Dp8, bottom = AppDimens.Dp16)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Button(
                    onClick = onDismiss,
                    contentPadding = PaddingValues(horizontal = AppDimens.Dp8),
                ) {
                    Text(text = stringResource(android.R.string.cancel))
                }
                // The dialog is dismissed before LoginActivity starts, so the visibility flag is
                // already false when this screen comes back. LogoutAction clears both tokens and
                // replaces the task with the login screen.
                Button(
                    onClick = LogoutAction(onDismiss, context),
                    contentPadding = PaddingValues(horizontal = AppDimens.Dp8),
                ) {
                    Text(text = stringResource(R.string.profile_button_logout))
                }
            }
        }
    }
}

/**
 * Main settings screen composable.
 */
@Composable
fun SettingsAndAdjustmentsScreen(
    navController: NavController? = null,
    viewModel: SettingsAndAdjustmentsViewModel = koinViewModel(),
    onPopBack: () -> Unit = {},
) {
    // This assignment runs on every recomposition of the screen, not only the first.
    FeedbackState.visible = true
    // Each state the view model emits recomposes the screen, and its fields drive the toast, the
    // jump to login, the loading indicator and the password-success dialog.
    val uiState by viewModel.state.collectAsState()
    val context = LocalContext.current

    // Both dialog flags are remembered state owned here. They change only through the callbacks
    // handed to SettingsContent.
    var isLogoutDialogVisible by remember { mutableStateOf(false) }
    var isDeleteDialogVisible by remember { mutableStateOf(false) }

    // -1 marks an error message that has already been shown
    uiState.error?.let { errorRes ->
        if (errorRes != -1) {
            // The toast is raised during composition, and the error is overwritten with -1 right
            // afterwards. For example, a new error resource id shows one toast and becomes -1, so
            // a later recomposition caused by a loading change shows nothing.
            Toast.makeText(context, stringResource(errorRes), Toast.LENGTH_LONG).show()
            uiState.error = -1
        }
    }

    // Session ended (account deleted): clear the stored credentials and go back to login
    if (uiState.deleteAccount != null) {
        // The stored tokens are cleared before login starts, so the login screen opens with no
        // session. This effect runs once each time deleteAccount changes to a non-null value.
        LaunchedEffect(uiState.deleteAccount) {
            AppUtils.apiToken = null
            AppUtils.apiRefToken = null
            Intent(context, LoginActivity::class.java).apply {
                // CLEAR_TASK works only together with NEW_TASK. Together they finish every
                // activity in the task before login starts, so pressing back from login cannot
                // return to settings.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                context.startActivity(this)
            }
        }
    }

    // The back action pops the nav back stack when a controller is present and then always calls
    // the caller's onPopBack; with a null controller, only the callback runs. Confirming deletion
    // hides the dialog before sending SettingsUiEventNone to the view model. showDeleteAccount and
    // showSuccess keep their null defaults.
    SettingsContent(
        navController = navController,
        onPopBack = {
            navController?.popBackStack()
            onPopBack()
        },
        onLogoutDialogDismiss = { isLogoutDialogVisible = false },
        onDeleteDialogDismiss = { isDeleteDialogVisible = false },
        onDeleteDialogClick = {
            isDeleteDialogVisible = false
            viewModel.sendIntent(SettingsUiEvent.SettingsUiEventNone)
        },
        isLogoutDialogVisible = isLogoutDialogVisible,
        isDeleteDialogVisible = isDeleteDialogVisible,
        isLoading = uiState.loading,
        showDeleteDialog = { isDeleteDialogVisible = true },
        showLogoutDialog = { isLogoutDialogVisible = true },
        passwordChanged = uiState.passwordUpdated,
    )
}

/**
 * Stateless composable for the settings content.
 *
 * @param navController navigation controller
 * @param onPopBack callback when back navigation is triggered
 * @param onLogoutDialogDismiss callback when the logout dialog is dismissed
 * @param onDeleteDialogDismiss callback when the delete dialog is dismissed
 * @param onDeleteDialogClick callback when account deletion is confirmed
 * @param isLogoutDialogVisible whether the logout dialog is shown
 * @param isDeleteDialogVisible whether the delete account dialog is shown
 * @param isLoading whether to show a loading indicator
 * @param showDeleteDialog callback that opens the delete account dialog
 * @param showLogoutDialog callback that opens the logout dialog
 * @param passwordChanged whether the password change success dialog should be shown
 */
@Composable
internal fun SettingsContent(
    navController: NavController? = null,
    onPopBack: () -> Unit,
    onLogoutDialogDismiss: () -> Unit,
    onDeleteDialogDismiss: () -> Unit,
    onDeleteDialogClick: () -> Unit,
    isLogoutDialogVisible: Boolean,
    isDeleteDialogVisible: Boolean,
    isLoading: Boolean,
    showDeleteAccount: Boolean? = null,
    showSuccess: Boolean? = null,
    showDeleteDialog: () -> Unit,
    showLogoutDialog: () -> Unit,
    passwordChanged: Boolean,
) {
    // These three flags are local, unlike the logout and delete flags, which arrive as parameters.
    var isTermsSheetVisible by remember { mutableStateOf(false) }
    var isPoliciesSheetVisible by remember { mutableStateOf(false) }
    // The flag is seeded from passwordChanged so the dialog is already up on the first frame.
    // Without the seed, it would wait for the LaunchedEffect below, which runs only after
    // composition.
    var isSuccessSheetVisible by remember { mutableStateOf(passwordChanged) }

    // ── Sheets ───────────────────────────────────────────────────────────────

    if (isTermsSheetVisible) {
        // The dismiss lambda clears the flag, which removes the dialog from composition.
        TermsAndPoliciesDialog(TermsAndPoliciesType.TERMS, { isTermsSheetVisible = false })
    }

    if (isPoliciesSheetVisible) {
        TermsAndPoliciesDialog(TermsAndPoliciesType.POLICIES, { isPoliciesSheetVisible = false })
    }

    // The flag is re-synced each time passwordChanged changes: going from false to true reopens
    // the dialog, and going from true to false hides it. While the value stays true, a dismissal
    // by the user sticks, because the effect does not run again.
    LaunchedEffect(passwordChanged) {
        isSuccessSheetVisible = passwordChanged
    }

    if (isSuccessSheetVisible) {
        // Dismiss and confirm both only hide the dialog. Neither reports back to the caller, so
        // passwordChanged keeps its value.
        SimpleDialog(
            titleRes = R.string.success_label,
            message = "Senha alterada com sucesso.",
            onDismiss = { isSuccessSheetVisible = false },
            onConfirm = { isSuccessSheetVisible = false },
        )
    }

    // ── Scaffold ─────────────────────────────────────────────────────────────

    Scaffold(
        topBar = {
            TopAppBar(backgroundColor = AppColors.Gray) {
                IconButton(onClick = onPopBack) {
                    Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                }
            }
        },
    ) { innerPadding ->
        if (isLoading) {
            // The loading indicator is composed alongside the option column, not in place of it,
            // so the buttons stay composed while it shows.
            LoadingDefault()
        }

        // The weighted Spacer takes all the free height, so the Center arrangement has no room
        // left to act. The four options sit at the top and the delete button at the bottom.
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
        ) {
            ButtonList(
                iconRes = R.drawable.ic_profile_change_pass,
                textRes = R.string.change_password,
            ) {
                // With a null controller, this tap does nothing.
                navController?.navigate(SettingsRoute.ChangePasswordRoute.route)
            }

            ButtonList(
                iconRes = R.drawable.ic_termos_uso,
                textRes = R.string.terms_of_use,
            ) {
                isTermsSheetVisible = true
            }

            ButtonList(
                iconRes = R.drawable.ic_privacy_policy,
                textRes = R.string.policies_and_privacy,
            ) {
                isPoliciesSheetVisible = true
            }

            // Logout only raises the screen's flag; the dialog itself is composed by
            // DeleteAccountButton below.
            ButtonList(
                iconRes = R.drawable.ic_log_out,
                textRes = R.string.profile_button_logout,
                onClick = showLogoutDialog,
            )

            Spacer(modifier = Modifier.weight(1f))

            // Here enabled means whether the logout dialog is shown, not whether the button is
            // clickable; the button always stays clickable. The logout dismiss callback is passed
            // in as onDeleteClick.
            DeleteAccountButton(
                enabled = isLogoutDialogVisible,
                onClick = showDeleteDialog,
                onDeleteClick = onLogoutDialogDismiss,
            )

            // In the settings screen, confirming calls onDeleteDialogClick, which clears this
            // flag. That drops the dialog and resets its remembered state.
            if (isDeleteDialogVisible) {
                DeleteAccountDialog(
                    onDismiss = onDeleteDialogDismiss,
                    onConfirm = onDeleteDialogClick,
                )
            }
        }
    }
}
