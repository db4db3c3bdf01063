/*
 * Draws a bold count badge in the app's navy color for a badged box, and emits no badge when the
 * count is not positive.
 */
package br.com.zenvolin.meuatacadao.feature.home.view

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Badge
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors

class BadgedBoxContent(private val count: Int) {
    @Composable
    operator fun invoke(boxScope: BoxScope) {
        drawBadgedBox(boxScope)
    }

    // Shows the count badge only when there is something to count.
    @Composable
    fun drawBadgedBox(boxScope: BoxScope) {
        // Zero and negative counts render nothing, while a count of 3 shows a badge reading "3".
        if (count > 0) {
            Badge(
                backgroundColor = AppColors.Navy
            ) {
                Text(
                    text = count.toString(),
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
