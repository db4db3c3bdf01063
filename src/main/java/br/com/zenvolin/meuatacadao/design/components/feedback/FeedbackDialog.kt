/*
 * Shows a feedback prompt as three steps: a like/dislike question, a free-text review, and a
 * thank-you card. FeedbackDialog puts FeedbackDialogControl inside a DialogFragment through a
 * ComposeView. StandaloneFeedbackDialog runs the same three content composables inside a Compose
 * Dialog with only local state. FeedbackDialogControl reads a FeedbackViewModel's uiState, sends
 * it intents, and calls context extensions to schedule a later prompt and request a review. The
 * content composables hold no flow state and only report clicks through callbacks, while each host
 * keeps the current step in a remembered FeedbackDialogType.
 */
package br.com.zenvolin.meuatacadao.design.components.feedback

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.window.Dialog
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.DialogFragment
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.commons.extensions.findActivity
import br.com.zenvolin.meuatacadao.commons.extensions.requestReview
import br.com.zenvolin.meuatacadao.commons.extensions.scheduleFeedback
import br.com.zenvolin.meuatacadao.design.components.defaultButton
import br.com.zenvolin.meuatacadao.design.components.roundedCardStyle
import br.com.zenvolin.meuatacadao.design.components.feedback.state.FeedbackIntent
import br.com.zenvolin.meuatacadao.design.components.feedback.viewmodel.FeedbackViewModel
import br.com.zenvolin.meuatacadao.design.ui.theme.AtacadaoTheme
import br.com.zenvolin.meuatacadao.design.ui.theme.Green
import br.com.zenvolin.meuatacadao.design.ui.theme.Orange
import br.com.zenvolin.meuatacadao.design.ui.theme.dp12
import br.com.zenvolin.meuatacadao.design.ui.theme.dp16
import br.com.zenvolin.meuatacadao.design.ui.theme.dp24
import br.com.zenvolin.meuatacadao.design.ui.theme.sp16
import br.com.zenvolin.meuatacadao.design.ui.theme.sp20
import org.koin.androidx.compose.koinViewModel

/**
 * DialogFragment host for FeedbackDialogControl; the constructor callback is called from
 * onDismiss, after the fragment's own dismissal handling.
 */
class FeedbackDialog(
    private val onDialogDismiss: () -> Unit = {}
) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Safe calls leave the window untouched when no dialog or window exists, such as when the
        // fragment is shown embedded instead of as a dialog.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_rounded)

        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment view's lifecycle, so it is released
            // with the view and not merely on window detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AtacadaoTheme {
                    FeedbackDialogControl {
                        // dismiss() closes the fragment, which leads to onDismiss below, so
                        // onDialogDismiss also runs for dismissals started from the content.
                        dismiss()
                    }
                }
            }
        }
    }

    // Runs for every dismissal path, including the content's dismiss() call, back presses and
    // outside taps, so onDialogDismiss is the one place to react to closing.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDialogDismiss()
    }

    companion object
}

@Composable
fun StandaloneFeedbackDialog(
    onDismiss: () -> Unit
) {
    // The step lives only in this remember, so it returns to FEEDBACK only after the dialog leaves
    // composition and is shown again.
    var feedbackDialogType by remember { mutableStateOf(FeedbackDialogType.FEEDBACK) }

    Dialog(
        onDismissRequest = { onDismiss() },
    ) {
        when (feedbackDialogType) {
            FeedbackDialogType.FEEDBACK -> {
                // Here a like opens the review step; dislike and remember-me both just close.
                // Nothing is sent to a view model or scheduled.
                FeedbackDialogContent(
                    onLikeButtonClick = {
                        feedbackDialogType = FeedbackDialogType.REVIEW
                    },
                    onDislikeButtonClick = {
                        onDismiss()
                    },
                    onRememberMeClick = {
                        onDismiss()
                    }
                )
            }

            FeedbackDialogType.REVIEW -> {
                // With enabled false the spinner never shows and send depends only on text length.
                // Sending advances to REVIEW_SUCCESS and the typed text is dropped.
                FeedbackDialogReviewContent(
                    onSendButtonClick = {
                        feedbackDialogType = FeedbackDialogType.REVIEW_SUCCESS
                    },
                    onRememberMeClick = {
                        onDismiss()
                    },
                    enabled = false,
                )
            }

            FeedbackDialogType.REVIEW_SUCCESS -> {
                FeedbackDialogReviewSuccessContent(
                    onPositiveButtonClick = { onDismiss() }
                )
            }

            else -> {}
        }
    }
}

/**
 * Drives the prompt from FeedbackViewModel. Clicks become intents plus scheduleFeedback calls, and
 * uiState decides the error toasts, the loading lock and when the success step appears.
 */
@Composable
fun FeedbackDialogControl(
    viewModel: FeedbackViewModel = koinViewModel(),
    onDismiss: () -> Unit
) {
    // collectAsState recomposes this function on each new uiState emission.
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    var dialogType by remember { mutableStateOf(FeedbackDialogType.FEEDBACK) }

    // error is read as a string resource id. Both null and -1 mean there is nothing to show.
    uiState.error?.let {
        if (it != -1) {
            Toast.makeText(
                context,
                stringResource(id = it),
                Toast.LENGTH_LONG
            ).show()
            // Reset so the same message is not shown again on recomposition
            uiState.error = -1
        }
    }

    // Keyed on feedback, so the effect re-runs only when that value changes. Any non-null feedback
    // moves the flow to REVIEW_SUCCESS from whatever step is showing.
    LaunchedEffect(uiState.feedback) {
        if (uiState.feedback != null) {
            dialogType = FeedbackDialogType.REVIEW_SUCCESS
        }
    }

    when (dialogType) {
        FeedbackDialogType.FEEDBACK -> {
            // Like passes 80 to scheduleFeedback, while remember-me passes 20. Only like also
            // requests a review from the hosting activity. Dislike changes the local step and
            // sends nothing.
            FeedbackDialogContent(
                onLikeButtonClick = {
                    viewModel.sendIntent(FeedbackIntent.ShowFeedback(true))
                    context.scheduleFeedback(80)
                    context.requestReview(context.findActivity())
                    onDismiss()
                },
                onDislikeButtonClick = { dialogType = FeedbackDialogType.REVIEW },
                onRememberMeClick = {
                    viewModel.sendIntent(FeedbackIntent.ShowFeedback(true))
                    context.scheduleFeedback(20)
                    onDismiss()
                }
            )
        }

        // Send hands the typed text to the view model as a Message intent. The step does not
        // advance here; it changes only when the effect above sees a non-null feedback.
        FeedbackDialogType.REVIEW -> {
            // While uiState.loading is true, send and remember-me are blocked and the spinner
            // covers the card.
            FeedbackDialogReviewContent(
                onSendButtonClick = {
                    viewModel.sendIntent(FeedbackIntent.Message(it))
                },
                onRememberMeClick = {
                    viewModel.sendIntent(FeedbackIntent.ShowFeedback(true))
                    context.scheduleFeedback(20)
                    onDismiss()
                },
                enabled = uiState.loading,
            )
        }

        // In this function the success step is reached only through the feedback effect, so these
        // calls follow a change in the view model's state, not a click.
        FeedbackDialogType.REVIEW_SUCCESS -> {
            // Once per success step, not on every recomposition.
            LaunchedEffect(Unit) {
                viewModel.sendIntent(FeedbackIntent.ShowFeedback(true))
                // Uses the same value as the like path, 80, not the 20 used by remember-me.
                context.scheduleFeedback(80)
            }
            FeedbackDialogReviewSuccessContent(
                onPositiveButtonClick = { onDismiss() }
            )
        }

        else -> {}
    }
}

/**
 * First step: title, subtitle, a green like button, an orange dislike button and an underlined
 * remember-me link. Every action is passed up through the three callbacks.
 */
@Composable
fun FeedbackDialogContent(
    onLikeButtonClick: () -> Unit,
    onDislikeButtonClick: () -> Unit,
    onRememberMeClick: () -> Unit
) {
    Column(
        modifier = Modifier.roundedCardStyle()
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold,
            fontSize = sp20,
            text = stringResource(id = R.string.feedback_dialog_title)
        )

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dp12),
            text = stringResource(id = R.string.feedback_dialog_subtitle),
            textAlign = TextAlign.Center,
        )

        defaultButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dp16),
            text = stringResource(id = R.string.feedback_dialog_like_button),
            Green,
            onClick = onLikeButtonClick
        )

        defaultButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dp16),
            text = stringResource(id = R.string.feedback_dialog_dislike_button),
            Orange,
            onClick = onDislikeButtonClick
        )

        // clickable comes before padding, so the 24dp gap above the link is also part of its touch
        // area.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    onRememberMeClick()
                }
                .padding(top = dp24),
            text = stringResource(id = R.string.feedback_dialog_remember_me),
            textAlign = TextAlign.Center,
            fontSize = sp16,
            style = TextStyle(textDecoration = TextDecoration.Underline)
        )
    }
}

/**
 * Review step. Here enabled true means a request is in progress: it blocks send and remember-me
 * and overlays a spinner.
 */
@Composable
fun FeedbackDialogReviewContent(
    enabled: Boolean,
    onSendButtonClick: (String) -> Unit,
    onRememberMeClick: () -> Unit,
) {
    // Typed text is held only by remember, so it is kept across recompositions while this
    // composable stays in composition.
    var text by remember { mutableStateOf("") }
    var isSendEnabled by remember { mutableStateOf(false) }

    // Worked from text on each recomposition: "ok" (length 2) keeps send off, while "okay" (length
    // 4) turns it on unless enabled is true.
    isSendEnabled = text.length >= 3

    ConstraintLayout(modifier = Modifier.roundedCardStyle()) {
        val (title, textField, sendButton, rememberMe, progress) = createRefs()

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(title) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold,
            fontSize = sp20,
            text = stringResource(id = R.string.feedback_review_dialog_title)
        )

        TextField(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(textField) {
                    top.linkTo(title.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            value = text,
            onValueChange = {
                if (it.length <= 255) {
                    // An edit that would make the text longer than 255 characters is dropped
                    // whole. For example, pasting 10 characters into 250 keeps the old
                    // 250-character text.
                    text = it
                }
            },
            label = { Text(text = stringResource(id = R.string.feedback_review_dialog_hint)) }
        )

        // Placed 16dp under the text field and active only when the text is long enough and no
        // request is in progress.
        defaultButton(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(sendButton) {
                    top.linkTo(textField.bottom, dp16)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            text = stringResource(id = R.string.feedback_review_dialog_send_button),
            Orange,
            enabled = isSendEnabled && !enabled,
            onClick = { onSendButtonClick(text) }
        )

        // While enabled is true the tap is ignored, but the link still looks the same, so only the
        // spinner shows that it is blocked.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { if (!enabled) onRememberMeClick() }
                .constrainAs(rememberMe) {
                    top.linkTo(sendButton.bottom, dp24)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            text = stringResource(id = R.string.feedback_review_dialog_remember_me),
            fontSize = sp16,
            textAlign = TextAlign.Center,
            style = TextStyle(textDecoration = TextDecoration.Underline)
        )

        // Linked to all four parent edges, so it is centered over the card. It is declared last,
        // so it draws on top of the other children.
        if (enabled) {
            CircularProgressIndicator(
                modifier = Modifier
                    .constrainAs(progress) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    },
            )
        }
    }
}

/**
 * Final thank-you card with a title, a subtitle and one green button that reports through
 * onPositiveButtonClick.
 */
@Composable
fun FeedbackDialogReviewSuccessContent(
    onPositiveButtonClick: () -> Unit
) {
    Column(
        modifier = Modifier.roundedCardStyle()
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold,
            fontSize = sp20,
            text = stringResource(id = R.string.feedback_success_dialog_title)
        )

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dp16),
            text = stringResource(id = R.string.feedback_success_dialog_subtitle),
            textAlign = TextAlign.Center,
        )

        defaultButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dp16),
            text = stringResource(id = R.string.feedback_success_dialog_positive_button),
            Green,
            onClick = onPositiveButtonClick
        )
    }
}
