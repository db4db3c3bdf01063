/*
 * Shows the vacation menu and decides, from the view model's UI state and the device's
 * automatic-time setting, whether the user may open the vacation request screen or the my-vacation
 * screen. VacationScreen collects the view model state, sends one Idle intent, and passes each new
 * state value to VacationContent. VacationContent keeps local flags for loading, dialog
 * visibility, dialog message and pending navigation. The option callbacks set these flags, and the
 * dialog's dismiss and confirm actions read them back to decide whether to navigate after the
 * dialog closes.
 */
package br.com.zenvolin.meuatacadao.feature.vacation.view.vacation

import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavController
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.components.CenteredTopBar
import br.com.zenvolin.meuatacadao.design.components.LoadingDefault
import br.com.zenvolin.meuatacadao.design.components.dialog.SimpleDialog
import br.com.zenvolin.meuatacadao.feature.vacation.nav.ScreenRoute
import br.com.zenvolin.meuatacadao.feature.vacation.state.VacationState
import br.com.zenvolin.meuatacadao.feature.vacation.state.VacationUiState
import br.com.zenvolin.meuatacadao.feature.vacation.view.components.request.VacationOptions
import br.com.zenvolin.meuatacadao.feature.vacation.viewmodel.VacationViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun VacationScreen(
    navController: NavController,
    viewModel: VacationViewModel = koinViewModel()
) {
    // collectAsState recomposes this screen on every emission, so VacationContent always renders
    // the latest VacationUiState.
    val state = viewModel.state.collectAsState()
    // With a Unit key the effect runs once when the screen enters composition, not on each
    // recomposition, so the Idle intent is sent once per visit.
    LaunchedEffect(Unit) {
        viewModel.sendIntent(intent = VacationState.Idle)
    }
    VacationContent(state = state.value, navController = navController)
}

@Composable
fun VacationContent(
    state: VacationUiState,
    navController: NavController
) {
    val context = LocalContext.current
    // isAutoTime starts false and only becomes true after the effect below reads the system
    // setting, so an early tap is treated as manual time.
    val isAutoTime = remember { mutableStateOf(false) }
    val showDialog = remember { mutableStateOf(false) }
    // shouldNavigate is only true in the fourth-attempt case, which tells the dialog callbacks to
    // open the request screen when the dialog closes.
    val shouldNavigate = remember { mutableStateOf(false) }
    // isLoading is local and is combined with state.loading. Taps set it true, and only the
    // branches that show a dialog set it back to false.
    val isLoading = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf("") }

    LaunchedEffect(Unit) { // Executa a lógica de automaticamente definido ao iniciar
        // Settings.Global.AUTO_TIME is 1 when the device takes its time from the network; any
        // other value counts as manual time.
        val autoTime = Settings.Global.getInt(
            context.contentResolver,
            Settings.Global.AUTO_TIME
        )
        isAutoTime.value = autoTime == 1
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            CenteredTopBar(
                onBackClick = { navController.navigateUp() },
                title = stringResource(R.string.vacation_title)
            )
        }
    ) { innerPadding ->
        Box(
            modifier = Modifier.padding(innerPadding)
        ) {
            // While either loading flag is set, the overlay replaces the whole content, including
            // any open dialog and the options.
            if (isLoading.value || state.loading) {
                LoadingDefault(modifier = Modifier.background(Color.White.copy(alpha = 0.9f)))
            } else {
                if (showDialog.value) {
                    // Both dismiss and confirm run the same logic, so back press, outside click
                    // and the confirm button lead to the same result.
                    SimpleDialog(
                        onDismiss = {
                            showDialog.value = false
                            if (shouldNavigate.value) {
                                navController.navigate(ScreenRoute.RequestVacationScreen.route)
                                // The flag is cleared after navigating so a later dialog for
                                // another case cannot trigger navigation.
                                shouldNavigate.value = false
                            }
                        },
                        onConfirm = {
                            showDialog.value = false
                            if (shouldNavigate.value) {
                                navController.navigate(ScreenRoute.RequestVacationScreen.route)
                                shouldNavigate.value = false
                            }
                        },
                        properties = DialogProperties(
                            dismissOnBackPress = true,
                            dismissOnClickOutside = true
                        ),
                        titleRes = R.string.title_attention,
                        message = message.value
                    )
                }
                VacationOptions(
                    type = state.status ?: -1,
                    onRequestVacation = {
                        isLoading.value = true
                        when (state.status) {
                            // Only a null status or status 5 or 6 allows a new request. Any other
                            // status shows the existing-request message.
                            null, 5, 6 -> {
                                when {
                                    state.balance > 0 -> {
                                        if (isAutoTime.value) {
                                            when {
                                                // For example, with status 5, a balance of 10,
                                                // automatic time on and 2 attempts, the request
                                                // screen opens at once and isLoading stays true.
                                                state.attempts < 4 -> {
                                                    navController.navigate(ScreenRoute.RequestVacationScreen.route)
                                                }

                                                // With exactly 4 attempts the user sees the
                                                // last-attempt warning, and shouldNavigate makes
                                                // closing the dialog open the request screen.
                                                state.attempts == 4 -> {
                                                    isLoading.value = false
                                                    message.value = context.getString(R.string.last_attempt_info_text)
                                                    showDialog.value = true
                                                    shouldNavigate.value = true
                                                }

                                                else -> {
                                                    // With 5 or more attempts the exhausted message is
                                                    // shown, and closing the dialog does not navigate.
                                                    isLoading.value = false
                                                    message.value =
                                                        context.getString(R.string.exhausted_attempts_vacation_info_text)
                                                    showDialog.value = true
                                                    shouldNavigate.value = false
                                                }
                                            }
                                        } else {
                                            // With a positive balance but automatic time off, the
                                            // request is blocked with the custom date-time
                                            // message, whatever the attempt count.
                                            isLoading.value = false
                                            message.value =
                                                context.getString(R.string.custom_datetime_vacation_info_text)
                                            showDialog.value = true
                                            shouldNavigate.value = false
                                        }
                                    }

                                    else -> {
                                        // A balance of zero or less ends here, so the attempt
                                        // count and time setting are never checked.
                                        isLoading.value = false
                                        message.value =
                                            context.getString(R.string.has_not_vacation_info_text)
                                        showDialog.value = true
                                        shouldNavigate.value = false
                                    }
                                }
                            }

                            else -> {
                                isLoading.value = false
                                message.value =
                                    context.getString(R.string.has_request_dialog_text)
                                showDialog.value = true
                                shouldNavigate.value = false
                            }
                        }
                    },
                    onMyVacation = {
                        isLoading.value = true
                        when {
                            // Navigation needs a summary with at least one vacation suggestion. A
                            // null summary or an empty list falls through to the message.
                            state.summary != null && state.summary.vacationSuggestions.isNotEmpty() -> {
                                navController.navigate(ScreenRoute.MyVacationScreen.route)
                            }

                            else -> {
                                // This branch clears loading and shows a message with no follow-up
                                // navigation.
                                isLoading.value = false
                                message.value =
                                    context.getString(R.string.has_not_current_vacation_text)
                                showDialog.value = true
                                shouldNavigate.value = false
                            }
                        }
                    }
                )
            }
        }
    }
}
