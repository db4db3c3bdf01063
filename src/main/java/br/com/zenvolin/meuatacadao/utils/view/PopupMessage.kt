/*
 * Shows a full-screen dialog with a bold title, an optional close icon in the top-right corner, a
 * message under the title and an optional green button under the message, all placed with a
 * ConstraintLayout. A null title or message is shown as empty text. The dialog's own dismiss
 * request and the close icon both call onDismiss. The button calls onButtonClick first and then
 * onDismiss.
 */
package br.com.zenvolin.meuatacadao.utils.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.components.GreenDefaultButton
import br.com.zenvolin.meuatacadao.design.components.dialog.FullScreenDialog
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens

/**
 * Every callback is optional. If onDismiss is null, the dialog's dismiss request and the close
 * icon call nothing, so closing the dialog is left to the caller.
 */
@Composable
fun popMessage(
    title: String? = null,
    message: String? = null,
    buttonText: String? = null,
    onButtonClick: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    showCloseIcon: Boolean = true,
    centerMessage: Boolean = false
) {
    FullScreenDialog(
        onDismissRequest = { onDismiss?.invoke() },
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = AppDimens.dp20)
                .padding(horizontal = AppDimens.dp20)
        ) {
            // All four references are created even when the close icon or the button is skipped; a
            // reference with no composable constrained to it just goes unused.
            val (titleRef, closeRef, descriptionRef, buttonRef) = createRefs()
            Text(
                text = title ?: "",
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(titleRef) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                    },
                textAlign = TextAlign.Start,
                fontWeight = FontWeight.Bold,
                fontSize = AppDimens.sp20
            )
            // The icon is pinned to the parent's top and end, not to the title. Because the title
            // fills the full width, the icon sits over the title's right edge instead of pushing
            // the text aside. A null indication gives no ripple when the icon is tapped.
            if (showCloseIcon) {
                Image(
                    painterResource(id = R.drawable.close),
                    contentDescription = null,
                    modifier = Modifier
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null
                        ) { onDismiss?.invoke() }
                        .constrainAs(closeRef) {
                            top.linkTo(parent.top)
                            end.linkTo(parent.end)
                        },
                    alignment = Alignment.TopEnd
                )
            }
            // The extra 16dp of horizontal padding sits inside the outer 20dp, so the message is
            // set in further than the title. centerMessage changes only this text's alignment.
            Text(
                text = message ?: "",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppDimens.dp16)
                    .padding(horizontal = AppDimens.dp16)
                    .constrainAs(descriptionRef) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(titleRef.bottom)
                    },
                fontSize = AppDimens.sp16,
                fontWeight = FontWeight.Normal,
                textAlign = if (centerMessage) TextAlign.Center else TextAlign.Start
            )
            if (buttonText != null) {
                GreenDefaultButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = AppDimens.buttonTopSpacing)
                        .constrainAs(buttonRef) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(descriptionRef.bottom)
                        },
                    text = buttonText ?: "",
                ) {
                    // One tap runs the caller's action and then the dismissal, in that order. If
                    // both callbacks are null, the tap does nothing.
                    onButtonClick?.invoke()
                    onDismiss?.invoke()
                }
            }
        }
    }
}
