/*
 * Keeps two composable lambdas in a singleton, one drawing a mint-styled prompt label from a
 * string resource and the other rendering the comment screen.
 */
package br.com.zenvolin.meuatacadao.feature.comments.view.comments

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.navigation.compose.rememberNavController
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens

object CommentScreenSingletons {
    @JvmField
    var commentLabelLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.add_your_comment), style = TextStyle(
                color = AppColors.mint,
                fontSize = AppDimens.sp16
            )
        )
    }

    /**
     * Each place that invokes this gets its own fresh controller from rememberNavController,
     * separate from any app navigation graph.
     */
    @JvmField
    var commentContentLambda: @Composable () -> Unit = {
        // Comment screen for a fixed sample post with a no-op callback
        CommentScreen(
            navigator = rememberNavController(),
            postId = 122L,
            onCommentCountChange = {}
        )
    }
}
