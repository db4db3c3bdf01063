/*
 * Builds the work-scale screen from the view model's state flow. On first composition it hands the
 * NavController to the view model and starts loading. After that, each state change decides what
 * shows: the calendar, a spinner over the calendar's bounds, or an error dialog. All of these sit
 * in one vertically scrolling ConstraintLayout. Back in the top bar finishes the hosting Activity,
 * and dismissing the dialog calls clearState.
 */
package br.com.zenvolin.meuatacadao.feature.workscale.view

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.components.CenteredTopBar
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import br.com.zenvolin.meuatacadao.feature.login.view.ShowMessageErrorDialog
import br.com.zenvolin.meuatacadao.feature.workscale.viewmodel.WorkScaleViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun WorkScaleScreen(
    navController: NavController,
    viewModel: WorkScaleViewModel = koinViewModel()
) {
    // Reading stateUi.value below subscribes the composition, so every emission recomposes the
    // screen.
    val stateUi = viewModel.state.collectAsState()

    // A constant key makes this run once per entry into composition. The navController is assigned
    // before loadWorkScale so the view model already holds it while loading.
    LaunchedEffect(true) {
        viewModel.navController = navController
        viewModel.loadWorkScale()
    }

    var showProgress by remember { mutableStateOf(false) }
    // Keyed on the whole state, so this recomputes on every emission. Despite its name, the flag
    // drives the calendar's visibility. For example, loading=false with msgErrorAlert=null gives
    // true, while loading=true or any error message gives false.
    LaunchedEffect(stateUi.value) {
        showProgress = stateUi.value.loading.not() && stateUi.value.msgErrorAlert == null
    }

    Scaffold(
        topBar = {
            CenteredTopBar(
                onBackClick = { (navController.context as Activity).finish() },
                title = stringResource(id = R.string.profile_button_work_scale)
            )
        },
        content = { padding ->
            ConstraintLayout(
                modifier = Modifier
                    .padding(padding)
                    .verticalScroll(rememberScrollState())
            ) {
                // The calendar's reference anchors the spinner below.
                val (view, progress, dialog) = createRefs()
                WorkScaleCalendar(
                    modifier = Modifier
                        .constrainAs(view, ParentConstraints)
                        .padding(AppDimens.dp20),
                    visible = showProgress,
                    events = stateUi.value.days
                )

                // The box fills the calendar's bounds via ReferenceConstraints, so the indicator
                // is centred over the calendar while loading hides it.
                if (stateUi.value.loading) {
                    Box(
                        modifier = Modifier
                            .constrainAs(progress, ReferenceConstraints(view))
                            .fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator()
                    }
                }

                // The dialog shows while msgErrorAlert is non-null and has no close button. Its
                // onClose callback is the only place here that calls clearState.
                stateUi.value.msgErrorAlert?.also {
                    ShowMessageErrorDialog(message = it, showClose = false, onClose = {
                        viewModel.clearState()
                    })
                }
            }
        }
    )
}
