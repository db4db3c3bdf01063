/*
 * Keeps five composable lambdas as fields of one object, so each is built once when the object is
 * first used and the same instance is returned on every read. None takes parameters. lambda-1
 * shows the comment label text, and the other four call feedback composables with empty callbacks
 * and fixed arguments.
 */
package br.com.zenvolin.meuatacadao.design.components.feedback

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import br.com.zenvolin.meuatacadao.R

object `ComposableSingletons$FeedbackDialogKt` {
    val `lambda-1`: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.feedback_review_dialog_comment),
        )
    }

    val `lambda-2`: @Composable () -> Unit = {
        FeedbackDialog(
            onDismiss = {},
        )
    }

    val `lambda-3`: @Composable () -> Unit = {
        FeedbackDialogContent(
            dialogTopContainer = {},
            onFeedbackContainer = {},
            onReviewContainer = {},
        )
    }

    val `lambda-4`: @Composable () -> Unit = {
        FeedbackReviewContent(
            hasConfirmationError = true,
            confirmationTextChanged = {},
            iconButton = {},
        )
    }

    val `lambda-5`: @Composable () -> Unit = {
        FeedbackReviewSuccessContent(
            iconButton = {},
        )
    }
}
