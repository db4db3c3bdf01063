/*
 * Replaces every {postId} in the comment route template with the post id, so 42 puts the text 42
 * where the placeholder was, then navigates.
 */
package br.com.zenvolin.meuatacadao.feature.home.view

import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.feature.comments.nav.CommentRoute

class NavigateToComments(private val navController: NavHostController) : (Int) -> Unit {
    override fun invoke(postId: Int) {
        navController.navigate(
            route = CommentRoute.CommentScreen.route.replace(
                oldValue = "{postId}",
                newValue = postId.toString()
            )
        )
    }
}
