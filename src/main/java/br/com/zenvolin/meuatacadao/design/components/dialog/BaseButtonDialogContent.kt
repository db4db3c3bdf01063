/*
 * Lays out the body of a dialog on a white rounded Surface: a bold centred title, then a middle
 * section, then a full-width column of caller-supplied buttons. The two overloads share padding,
 * colours and title styling. They differ only in the middle section: one shows a centred
 * description text and the other runs a composable content slot. The result is meant to be passed
 * as the content of a dialog such as BaseDialog.
 */
package br.com.zenvolin.meuatacadao.design.components.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens

@Composable
fun BaseButtonDialogContent(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    buttons: @Composable ColumnScope.() -> Unit,
) {
    // The caller's modifier applies only to this Surface; the inner padding and spacing stay
    // fixed.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(AppDimens.dp8Alt),
        color = AppColors.white
    ) {
        Column(
            modifier = Modifier.padding(
                horizontal = AppDimens.dp24,
                vertical = AppDimens.dp16
            ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title,
                fontSize = AppDimens.sp20,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            // This gap is a literal 12.dp, while the content overload uses AppDimens.dp24 at the
            // same spot.
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = description,
                fontSize = AppDimens.sp16,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(AppDimens.dp24))
            // Buttons are centred and spaced by AppDimens.dp16. Because the column only fills the
            // width, spacedBy's CenterVertically alignment only has an effect if the column gets
            // more height than its children need.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(
                    AppDimens.dp16,
                    Alignment.CenterVertically
                ),
                horizontalAlignment = Alignment.CenterHorizontally,
                content = buttons
            )
        }
    }
}
  /**
   * Same frame as the overload above, but a composable content slot replaces the description and
   * is framed by AppDimens.dp24 gaps on both sides. Calls choose between the overloads by passing
   * description or content as a named argument.
   */
  @Composable
  fun BaseButtonDialogContent(
      modifier: Modifier = Modifier,
      title: String,
      content: @Composable ColumnScope.() -> Unit,
      buttons: @Composable ColumnScope.() -> Unit,
  ) {
      Surface(
          modifier = modifier,
          shape = RoundedCornerShape(AppDimens.dp8Alt),
          color = AppColors.white
      ) {
          Column(
              modifier = Modifier.padding(
                  horizontal = AppDimens.dp24,
                  vertical = AppDimens.dp16
              ),
              verticalArrangement = Arrangement.Center,
              horizontalAlignment = Alignment.CenterHorizontally
          ) {
              Text(
                  text = title,
                  fontSize = AppDimens.sp20,
                  fontWeight = FontWeight.Bold,
                  textAlign = TextAlign.Center
              )
              Spacer(modifier = Modifier.height(AppDimens.dp24))
                  // content runs in the outer Column's scope, so its children stack vertically and
                  // are centred horizontally like the title.
                  content()
              Spacer(modifier = Modifier.height(AppDimens.dp24))
              Column(
                  modifier = Modifier.fillMaxWidth(),
                  verticalArrangement = Arrangement.spacedBy(
                      AppDimens.dp16,
                      Alignment.CenterVertically
                  ),
                  horizontalAlignment = Alignment.CenterHorizontally,
                  content = buttons
              )
          }
      }
  }
