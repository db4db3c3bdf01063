/*
 * Shows a screen where the user writes a justification for a clock-in appointment, optionally
 * attaches a file, and sends it, with dialogs for loading, errors and success.
 * ClockInJustificationDetailScreen binds a Koin-provided view model. It sends the given
 * appointment as an intent, maps state.error to an offline or API error dialog, and supplies the
 * back navigation that passes the appointment id to the previous back stack entry. Content renders
 * ClockInJustificationDetailState and turns user actions into ClockInEffect intents through
 * sendIntent. A picked file goes from the picker Uri into a copy in filesDir on the IO dispatcher,
 * then through size and extension checks, and only then to the view model. A SUCCESS responseState
 * opens a dialog whose dismissal calls navigateBack with the current appointment.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.view

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.launch
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Scaffold
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.commons.extensions.getFileName
import br.com.zenvolin.meuatacadao.commons.extensions.hasAllowedExtension
import br.com.zenvolin.meuatacadao.design.components.CenteredTopBar
import br.com.zenvolin.meuatacadao.design.components.LoadingDefault
import br.com.zenvolin.meuatacadao.design.components.PrimaryButton
import br.com.zenvolin.meuatacadao.design.components.TransparentButton
import br.com.zenvolin.meuatacadao.design.components.dialog.InformationalDialog
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInAppointmentsDto
import br.com.zenvolin.meuatacadao.feature.clockin.nav.ClockInRoute
import br.com.zenvolin.meuatacadao.feature.clockin.state.ClockInEffect
import br.com.zenvolin.meuatacadao.feature.clockin.state.ClockInJustificationDetailState
import br.com.zenvolin.meuatacadao.feature.clockin.state.ResponseState
import br.com.zenvolin.meuatacadao.feature.clockin.viewmodel.ClockInJustificationDetailViewModel
import br.com.zenvolin.meuatacadao.utils.FilePickerContract
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.androidx.compose.koinViewModel

/**
 * When navigateBackAfterSend is true, leaving after a send pops back to ClockInRoute.MenuRoute.
 * When it is false, leaving only goes up one step.
 */
@Composable
fun ClockInJustificationDetailScreen(
    viewModel: ClockInJustificationDetailViewModel = koinViewModel(),
    navHostController: NavHostController,
    appointment: ClockInAppointmentsDto,
    navigateBackAfterSend: Boolean
) {
    val state by viewModel.state.collectAsState()
    // Content and both effects below send their intents through this same reference to the view
    // model.
    val onEvent = viewModel::sendIntent

    // These flags are local, so dismissing a dialog hides it without changing state.error. Plain
    // remember means they reset if the screen leaves composition.
    var showApiErrorDialog by remember { mutableStateOf(false) }
    var showOfflineDialog by remember { mutableStateOf(false) }

    // A null appointment, as from the top bar back button, skips the result and just navigates up.
    // Otherwise the id is stored under appointmentID in the entry directly beneath this screen,
    // whichever route that is, before leaving, so it can be read from that entry's
    // savedStateHandle.
    Content(state = state, sendIntent = onEvent, navigateBack = { appointmentDto ->
        appointmentDto?.let {
            navHostController.previousBackStackEntry?.savedStateHandle?.set(
                key = "appointmentID",
                value = it.appointments.id
            )
            // With inclusive = false, every entry above the menu route is removed and the menu
            // itself stays as the visible destination.
            if (navigateBackAfterSend) {
                navHostController.popBackStack(ClockInRoute.MenuRoute.route, inclusive = false)
            } else {
                navHostController.navigateUp()
            }

        } ?: navHostController.navigateUp()
    })

    if (state.isLoading) {
       LoadingDefault()
    }

    InformationalDialog(
        visible = showApiErrorDialog,
        title = stringResource(id = R.string.clockinmenu_api_error_dialog_title),
        description = stringResource(id = R.string.clockinmenu_api_error_dialog_description),
        onDismissRequest = { showApiErrorDialog = false }
    )

    InformationalDialog(
        visible = showOfflineDialog,
        title = stringResource(id = R.string.clockinmenu_offline_dialog_title),
        description = stringResource(id = R.string.clockinmenu_offline_dialog_description),
        onDismissRequest = { showOfflineDialog = false }
    )

    // Keyed on the appointment, so the selection is sent when the screen first composes and again
    // only if a different appointment is passed, not on every recomposition.
    LaunchedEffect(appointment) {
        onEvent(ClockInEffect.UiEffect.AppointmentSelected(appointment))
    }

    // state.error holds a string resource id. error_connection opens the offline dialog, any other
    // non-null id opens the API error dialog, and null does nothing. Because the effect is keyed
    // on the value, the same id arriving twice in a row does not reopen a dialog.
    LaunchedEffect(state.error) {
        state.error?.let { error ->
            if (error == R.string.error_connection) {
                showOfflineDialog = true
            } else {
                showApiErrorDialog = true
            }
        }
    }
}

@Composable
fun Content(
    state: ClockInJustificationDetailState,
    sendIntent: (ClockInEffect) -> Unit,
    navigateBack: (ClockInAppointmentsDto?) -> Unit
) {
    // rememberSaveable lets this dialog flag survive a configuration change. The other two flags
    // use remember and reset.
    var showFileImportErrorDialog by rememberSaveable { mutableStateOf(false) }
    var showFileInvalidExtensionErrorDialog by remember { mutableStateOf(false) }
    var showSuccessDialog by remember { mutableStateOf(false) }

    val context = LocalContext.current

    // Keyed on justificationFile, so the button label is recomputed whenever the file changes. It
    // shows the file's name when one is set, or the import-button text when it is null.
    var fileNameText by remember(state.justificationFile) {
        mutableStateOf(
            if (state.justificationFile != null) {
                state.justificationFile?.name
            } else {
                context.getString(R.string.clockin_justification_detail_screen_import_file_button_text)
            }
        )
    }

    val fileNameTextColor by animateColorAsState(
        if (state.justificationFile != null) AppColors.Navy else AppColors.Gray,
        label = ""
    )

    // Holds the last picked Uri. It is the key of the copy effect below, so assigning a new value
    // starts an import.
    var uri by remember {
        mutableStateOf<Uri?>(null)
    }

    // Set by the send button when the text is blank, and cleared by the next edit of the field.
    var isErrorTextField by remember { mutableStateOf(false) }

    val pickFile = rememberLauncherForActivityResult(
        FilePickerContract()
    ) {
        // Whatever the picker contract returns, null included, replaces uri. A null value makes
        // the effect below do nothing.
        uri = it
    }

    LaunchedEffect(uri) {
        uri?.let { selectedUri ->
            val copiedFile = try {
                withContext(Dispatchers.IO) {
                    // The copy runs on the IO dispatcher so content resolver reads and disk writes
                    // stay off the main thread. File(it).name keeps only the last segment of the
                    // display name. takeIf then drops any target whose canonical parent is not
                    // filesDir; a name of "..", for example, resolves above filesDir and gives
                    // null.
                    context.contentResolver.openInputStream(selectedUri).use { inputStream ->
                        context.getFileName(selectedUri)
                            ?.let { File(context.filesDir, File(it).name) }
                            ?.takeIf { it.canonicalFile.parentFile == context.filesDir.canonicalFile }
                            ?.also { file ->
                                FileOutputStream(file).use { outputStream ->
                                    inputStream?.copyTo(outputStream)
                                }
                            }
                    }
                }
            } catch (e: IOException) {
                // Only IOException is turned into null. A null result, whether from a missing
                // name, a rejected path or a failed copy, ends the effect with no dialog.
                null
            }
            copiedFile?.let { file ->
                if (file.length() >= 25 * 1024 * 1024) { // 25MB
                    showFileImportErrorDialog = true
                    state.justificationFile = null
                    // Resetting uri to null changes the effect key, so picking the same Uri again
                    // reruns this effect instead of being ignored.
                    uri = null
                } else if (!file.hasAllowedExtension()) {
                    // justificationFile is left untouched here, so a previously accepted file and
                    // its label stay in place.
                    showFileInvalidExtensionErrorDialog = true
                    uri = null
                } else {
                    // Only a file that passes both checks reaches the view model. The button label
                    // changes only once state.justificationFile changes.
                    sendIntent(ClockInEffect.UiEffect.JustificationFileSelected(file))
                }
            }
        }
    }

    // Only SUCCESS opens the dialog. Keying on responseState means it opens once per change into
    // SUCCESS.
    LaunchedEffect(state.responseState) {
        if (state.responseState == ResponseState.SUCCESS) {
            showSuccessDialog = true
        }
    }

    Scaffold(
        modifier = Modifier.imePadding(),
        topBar = {
            CenteredTopBar(
                onBackClick = { navigateBack(null) },
                title = stringResource(R.string.clockin_justification_detail_screen_title)
            )
        }
    ) { paddingValues ->

        LazyColumn(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .padding(horizontal = AppDimens.Dp16),
            verticalArrangement = Arrangement.spacedBy(AppDimens.defaultSpacing)
        ) {
            item {
                Spacer(modifier = Modifier.height(AppDimens.Dp16))
                Text(
                    text = stringResource(R.string.clockin_justification_detail_screen_subtitle),
                    color = AppColors.Background,
                    fontSize = AppDimens.Sp16,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(AppDimens.Dp16))
            }

            item {
                // The appointment card is left out while state.appointment is null.
                state.appointment?.let {
                    ClockInAppointmentsItem(clockInAppointmentsDto = it)
                    Spacer(modifier = Modifier.height(AppDimens.Dp16))
                }
            }

            item {
                // The label and text color animate between red and medium gray as the error flag
                // changes.
                val textFieldColor by animateColorAsState(
                    if (isErrorTextField) AppColors.Red else AppColors.MediumGray,
                    label = ""
                )
                val textStyle = LocalTextStyle.current.copy(
                    fontSize = AppDimens.Sp12,
                    fontWeight = FontWeight.Normal
                )
                // The field shows state.justification, so typed text appears only after the view
                // model updates state. Any edit clears the error before the text is forwarded.
                OutlinedTextField(
                    value = state.justification,
                    onValueChange = {
                        isErrorTextField = false
                        sendIntent(ClockInEffect.UiEffect.JustificationEntered(it))
                    },
                    label = {
                        Text(
                            text = stringResource(R.string.clockin_justification_detail_screen_text_field_label),
                            color = textFieldColor,
                            style = textStyle
                        )
                    },
                    isError = isErrorTextField,
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 100.dp),
                    textStyle = textStyle,
                    keyboardOptions = KeyboardOptions(),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        textColor = textFieldColor,
                        errorCursorColor = AppColors.Red,
                        errorBorderColor = AppColors.Red,
                        errorLabelColor = AppColors.Red
                    )
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = AppDimens.Dp8)
                ) {
                    val justificationTextHelperColor by animateColorAsState(
                        if (isErrorTextField) AppColors.Red else AppColors.LightGray,
                        label = ""
                    )

                    // Texto de erro
                    if (isErrorTextField) {
                        Text(
                            text = stringResource(id = R.string.clockin_justification_detail_screen_text_field_error_label),
                            color = justificationTextHelperColor,
                            fontSize = AppDimens.Sp12,
                            fontWeight = FontWeight.Normal
                        )
                    }

                    // Espaçador para empurrar o texto do contador para a direita
                    Spacer(modifier = Modifier.weight(1f))

                    // Texto do contador de caracteres
                    if (!isErrorTextField) {
                        // Shows the typed length over justificationMaxCount. With 12 characters
                        // and a maximum of 300 it would read 12/300.
                        Text(
                            text = "${state.justification.length}/${state.justificationMaxCount}",
                            color = justificationTextHelperColor,
                            fontSize = AppDimens.Sp12,
                            fontWeight = FontWeight.Normal
                        )
                    }
                }
                Spacer(modifier = Modifier.height(AppDimens.Dp16))
            }

            item {
                // Falls back to an empty string when the picked file's name is null. Clicking
                // launches the file picker, whose result lands in uri.
                TransparentButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = fileNameText ?: "",
                    borderWidth = 2.dp,
                    textColor = fileNameTextColor,
                    onClick = { pickFile.launch() }
                )
                Spacer(modifier = Modifier.height(AppDimens.Dp16))
            }

            item {
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.clockin_justification_detail_screen_send_button_text),
                    onClick = {
                        if (state.justification.isBlank()) {
                            isErrorTextField = true
                        } else {
                            sendIntent(ClockInEffect.DismissEffect.Dismiss)
                        }
                    }
                )
                Spacer(modifier = Modifier.height(AppDimens.Dp16))
            }
        }
    }

    InformationalDialog(
        visible = showFileImportErrorDialog,
        title = stringResource(R.string.clockin_justification_detail_screen_dialog_title),
        description = stringResource(R.string.clockin_justification_detail_screen_dialog_description),
        onDismissRequest = { showFileImportErrorDialog = false }
    )

    InformationalDialog(
        visible = showFileInvalidExtensionErrorDialog,
        title = stringResource(R.string.clockin_justification_detail_screen_dialog_title),
        description = stringResource(R.string.clockin_justification_detail_screen_dialog_description_extension),
        onDismissRequest = { showFileInvalidExtensionErrorDialog = false }
    )

    // Dismissing the success dialog navigates back with state.appointment, which records its id
    // and leaves the screen. If the appointment is null, it only navigates up.
    InformationalDialog(
        visible = showSuccessDialog,
        title = stringResource(R.string.clockin_justification_detail_screen_dialog_title),
        description = stringResource(R.string.clockin_justification_detail_screen_dialog_description_success),
        onDismissRequest = {
            navigateBack.invoke(state.appointment)
            showSuccessDialog = false
        }
    )
}
