/*
 * Hosts caller content in a dialog whose window is not limited to the platform default width and
 * draws edge to edge. The content sits inside a white rounded card that stays above the soft
 * keyboard.
 */
package br.com.zenvolin.meuatacadao.design.components.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens

@Composable
fun FullScreenDialog(
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit
) {
    // With decorFitsSystemWindows off, insets reach the content, which lets imePadding below lift
    // the card when the keyboard opens.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {
        Column(
            modifier = Modifier.imePadding()
        ) {
            // Padding comes before background, so the 16dp forms a transparent margin around the
            // white card. The clip after it rounds the content's corners.
            Column(
                modifier = Modifier
                    .padding(AppDimens.dp16)
                    .background(color = Color.White, shape = RoundedCornerShape(AppDimens.dp8))
                    .clip(RoundedCornerShape(AppDimens.dp8))
            ) {
                content()
            }
        }
    }
}
