/*
 * Shows the vacation suggestions the user picked, asks them to confirm, and submits the request.
 * SummaryRequestVacationScreen reads the view model's state and passes its loading and success
 * flags to SummaryRequestVacationContent. That composable shows either a loading overlay or the
 * summary layout from SummaryRequestVacation, which places CardSummaryRequestVacation above two
 * buttons. Send builds a VacationRequest from the same suggestions list and passes it to the view
 * model as a SubmitRequest intent. Back and cancel both send a Failure intent before navigating
 * away.
 */
package br.com.zenvolin.meuatacadao.feature.vacation.view.request

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavController
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.commons.extensions.formatDate
import br.com.zenvolin.meuatacadao.data.remote.request.vacation.VacationRequest
import br.com.zenvolin.meuatacadao.data.remote.request.vacation.VacationSuggestionRequest
import br.com.zenvolin.meuatacadao.design.components.LoadingDefault
import br.com.zenvolin.meuatacadao.design.components.CenteredTopBar
import br.com.zenvolin.meuatacadao.design.components.ErrorMsgHandler
import br.com.zenvolin.meuatacadao.design.components.dialog.SimpleDialog
import br.com.zenvolin.meuatacadao.design.components.defaultButton
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import br.com.zenvolin.meuatacadao.feature.vacation.model.SuggestionRange
import br.com.zenvolin.meuatacadao.feature.vacation.nav.ScreenRoute
import br.com.zenvolin.meuatacadao.feature.vacation.state.VacationState
import br.com.zenvolin.meuatacadao.feature.vacation.view.components.request.SummaryAlert
import br.com.zenvolin.meuatacadao.feature.vacation.view.components.request.SummaryItem
import br.com.zenvolin.meuatacadao.feature.vacation.view.components.request.SummarySuggestionItem
import br.com.zenvolin.meuatacadao.feature.vacation.viewmodel.VacationViewModel
import org.koin.androidx.compose.koinViewModel
import java.util.Date

/**
 * Suggestion dates arrive as year-month-day strings and are rewritten in day/month/year order,
 * both for display and for the request body.
 */
private const val INPUT_FORMAT = "yyyy-MM-dd"
private const val OUTPUT_FORMAT = "dd/MM/yyyy"

/**
 * Draws one card listing every suggestion followed by a single SummaryItem. The suggestions list
 * must not be empty, because suggestions.last() throws NoSuchElementException on an empty list.
 */
@Composable
fun CardSummaryRequestVacation(
    suggestions: List<SuggestionRange>,
    flag:Boolean
){
    Card(
        modifier = Modifier.padding(top=AppDimens.Dp32),
        elevation = AppDimens.Dp8
    ) {
       Column(
           modifier = Modifier.padding(AppDimens.Dp24),
           verticalArrangement = Arrangement.spacedBy(AppDimens.Dp24)
       ) {
           // A lone suggestion gets the plain title and is always marked active. With several
           // suggestions, each is titled by its index and only index 1 is active. For example,
           // three suggestions produce three items, and only the first is highlighted.
           if (suggestions.size == 1) {
               // When the list has exactly one element, last() returns that element.
               val item = suggestions.last()
               SummarySuggestionItem(
                   title = stringResource(R.string.suggestion_title),
                   start = stringResource(R.string.start_vacation_date,item.dates.first.formatDate(INPUT_FORMAT, OUTPUT_FORMAT)),
                   end = stringResource(R.string.return_vacation_date,item.dates.second.formatDate(INPUT_FORMAT, OUTPUT_FORMAT)),
                   isActive = true
               )
           } else suggestions.forEach { item ->
               SummarySuggestionItem(
                   title = stringResource(R.string.suggestion_var_title,item.index),
                   start = stringResource(R.string.start_vacation_date,item.dates.first.formatDate(INPUT_FORMAT, OUTPUT_FORMAT) ),
                   end = stringResource(R.string.return_vacation_date,item.dates.second.formatDate(INPUT_FORMAT, OUTPUT_FORMAT)),
                   isActive = item.index == 1
               )
           }
           // The day count shown comes from the last suggestion. onSend reads the same field as
           // quantityDays, so what is shown matches what is sent.
           val daysTitle = suggestions.last().rangeDays

           SummaryItem(daysTitle, flag)
       }
    }
}

/**
 * Lays out the summary at the top and the send and cancel buttons at the bottom. It has no state
 * of its own; both clicks go straight to the callbacks it is given.
 */
@Composable
fun SummaryRequestVacation(
    suggestions: List<SuggestionRange>,
    flag: Boolean,
    onCancel: () -> Unit,
    onSend: () -> Unit
) {
    // The two inner Boxes are stacked on top of each other. Only the second fills the available
    // size, which is what lets BottomCenter pin the buttons to the bottom however tall the summary
    // is.
    Box {
        Box(
            contentAlignment = Alignment.TopCenter
        ){
            Column(
                modifier = Modifier.padding(AppDimens.Dp24, AppDimens.Dp16)
            ) {

                // The alert, which is given the suggestion count, appears only when there is more
                // than one suggestion, matching the multi-item branch in the card.
                if(suggestions.size > 1) {
                    SummaryAlert(suggestions.size)
                    Spacer(modifier = Modifier.height(AppDimens.Dp24))
                }
                Text(
                    text = stringResource(R.string.summary_vacation_title),
                    style = TextStyle(
                        color = AppColors.Surface,
                        fontSize = AppDimens.Sp18,
                        fontWeight = FontWeight.Bold
                    )
                )
                CardSummaryRequestVacation(suggestions = suggestions, flag = flag)
            }
        }

        Box(
            modifier=Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomCenter
        ){
            Column(
                modifier = Modifier.padding(AppDimens.Dp16)
            ) {
                defaultButton(
                    text = stringResource(R.string.send_text),
                    backgroundColor = AppColors.white,
                    textColor = AppColors.Background,
                    modifier = Modifier.fillMaxWidth().padding(AppDimens.Dp8),
                    onClick = onSend
                )

                defaultButton(
                    text = stringResource(R.string.cancel_text),
                    backgroundColor = AppColors.white,
                    textColor = AppColors.ErrorLight,
                    modifier = Modifier.fillMaxWidth().padding(AppDimens.Dp8),
                    onClick = onCancel
                )

            }
        }
    }

}


/**
 * Wraps the summary in a Scaffold whose top bar has a back action and an info icon. It switches
 * between a loading overlay and the summary, with an optional info dialog and a success dialog on
 * top.
 */
@Composable
fun SummaryRequestVacationContent(
    suggestions:List<SuggestionRange>,
    flag: Boolean,
    success:Boolean,
    loading:Boolean,
    days:Int,
    date: String,
    onBack:()-> Unit,
    onCancel:()-> Unit,
    onSend: () -> Unit
) {

    // remember keeps the info dialog flag across recompositions. It resets to false only when the
    // composable leaves composition.
    val infoDialog = remember { mutableStateOf(false) }


    Scaffold(modifier = Modifier.fillMaxSize(),
        topBar = {
            CenteredTopBar(
                title = stringResource(R.string.vacation_request_option),
                onBackClick = onBack,
                actions = {
                    Box(
                        modifier = Modifier.fillMaxSize().padding(end = AppDimens.Dp24),
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_white_info),
                            contentDescription = null,
                            modifier = Modifier.clickable {
                                // The icon only sets the flag. The dialog itself is composed in
                                // the non-loading branch below, so it does not appear while
                                // loading is true.
                                infoDialog.value = true
                            }
                        )
                    }
                }
            )
        }) {
        paddingValues ->
        if (loading){
            // While loading, this overlay replaces all the content, so the summary, the buttons
            // and both dialogs are not composed. The infoDialog value is kept and reappears once
            // loading ends.
            LoadingDefault(
                modifier = Modifier
                    .background(Color.White.copy(alpha = .9f))
            )
        }else {
            if (infoDialog.value) {
                // The info text is filled with the days and date parameters, which the screen
                // receives from its caller.
                val textAlert = stringResource(R.string.vacation_info_text,days,date)
                SimpleDialog(
                    titleRes = R.string.attention,
                    message = textAlert,
                    onDismiss = { infoDialog.value = false},
                    onConfirm = { infoDialog.value = false},
                    )
            }

                Box(
                    modifier = Modifier.fillMaxSize().padding(paddingValues)
                ) {
                    // Dismissing or confirming the success dialog calls onCancel. That sends
                    // Failure and pops back to the vacation screen, so this screen does not stay
                    // open after a successful submit.
                    if (success){
                        SimpleDialog(
                            message = stringResource(R.string.vacation_request_with_success),
                            onDismiss = {
                                onCancel()
                            },
                            onConfirm = {
                                onCancel()
                            }
                        )
                    }
                    SummaryRequestVacation(suggestions, flag,onCancel, onSend)
                }
        }

    }
}

/**
 * Entry point that connects navigation and the view model to the stateless content. Its parameters
 * carry the suggestions and the flag chosen earlier, and the flag is sent as advance13Salary.
 */
@Composable
fun SummaryRequestVacationScreen(
    navController: NavController,
    viewModel: VacationViewModel = koinViewModel(),
    vacationRequestId:Int,
    suggestions:List<SuggestionRange>,
    flag: Boolean,
    days:Int,
    initialDate: String
) {
    // collectAsState recomposes this screen on each state emission. The error, success and loading
    // values are all read from it.
    val state = viewModel.state.collectAsState()

    // When the handler reports the error, a Dismissed intent is sent to the view model.
    ErrorMsgHandler(message = state.value.error, onError = {
        viewModel.sendIntent(VacationState.Dismissed)
    })

    // onBack goes up one destination. onCancel pops back to VacationScreen and keeps it on the
    // stack because inclusive is false. onSend maps each suggestion to a
    // VacationSuggestionRequest, using its index as the order number, and takes quantityDays from
    // the last suggestion.
    SummaryRequestVacationContent(
        suggestions = suggestions,
        flag = flag,
        success = state.value.success,
        loading = state.value.loading,
        days = days,
        date = initialDate,
        onBack = {
            viewModel.sendIntent(VacationState.Failure)
            navController.navigateUp()
        },
        onCancel = {
            viewModel.sendIntent(VacationState.Failure)
            navController.popBackStack(ScreenRoute.VacationScreen.route, inclusive = false)
        },
        onSend = {
            // The same request date is used for the request and for every suggestion
            val requestDate = Date().formatDate(INPUT_FORMAT, OUTPUT_FORMAT)
            val request = VacationRequest(
                registration = vacationRequestId,
                requestDate = requestDate,
                quantityDays = suggestions.last().rangeDays,
                advance13Salary = flag,
                vacationSuggestions = suggestions.map { item ->
                    VacationSuggestionRequest(
                        requestDate = requestDate,
                        suggestionNumberOrder = item.index,
                        startDate = item.dates.first.formatDate(INPUT_FORMAT, OUTPUT_FORMAT),
                        endDate = item.dates.second.formatDate(INPUT_FORMAT, OUTPUT_FORMAT)
                    )
                }
            )
            viewModel.sendIntent(VacationState.SubmitRequest(request))
        }
    )
}
