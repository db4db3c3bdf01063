/*
 * Defines navigation route patterns; the comment screen's pattern takes a postId path argument.
 */
package br.com.zenvolin.meuatacadao.feature.comments.nav

sealed class CommentRoute(val route: String) {
    object CommentScreen : CommentRoute("comment_screen/{postId}")
}
