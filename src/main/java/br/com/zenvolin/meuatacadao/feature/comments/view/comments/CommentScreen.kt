/*
 * Comment thread for one post, driven by CommentsViewModel intents: the list is fetched for
 * postId, sending adds a comment, and each item's delete sends its id with the post id. The input
 * text lives only in this composable, while comments, loading, error and deleteSuccess come from
 * the view model's state.
 */
package br.com.zenvolin.meuatacadao.feature.comments.view.comments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.components.CenteredTopBar
import br.com.zenvolin.meuatacadao.design.components.ErrorMsgHandler
import br.com.zenvolin.meuatacadao.design.components.LoadingDefault
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import br.com.zenvolin.meuatacadao.feature.comments.state.CommentAction
import br.com.zenvolin.meuatacadao.feature.comments.view.components.CommentItem
import br.com.zenvolin.meuatacadao.feature.comments.viewmodel.CommentsViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Comments of one post: the list, an input to add one, and a delete on the user's own comments.
 * Every change of the loaded list reports its size through onCommentCountChange.
 */
@Composable
fun CommentScreen(
    navigator: NavController,
    postId: Long,
    onCommentCountChange: (Int) -> Unit,
    viewModel: CommentsViewModel = koinViewModel()
) {
    val state by viewModel.state.collectAsState()
    // remember, not rememberSaveable, so a draft survives recomposition but not a configuration
    // change or leaving the screen.
    var text by remember { mutableStateOf("") }

    // Keyed on postId, so the comments are fetched again if the same screen is shown for another
    // post.
    LaunchedEffect(postId) {
        viewModel.sendIntent(CommentAction.GetCommentsById(postId))
    }

    LaunchedEffect(state.comments) {
        // An empty list is reported only after a delete: on first load an empty list with
        // deleteSuccess false reports nothing, while deleting the only comment gives size 0 with
        // deleteSuccess true. The effect is keyed on comments only, so a change of deleteSuccess
        // alone does not rerun it.
        if (state.comments.isNotEmpty() || state.deleteSuccess) onCommentCountChange(state.comments.size)
    }

    ErrorMsgHandler(
        message = state.error,
        onError = { viewModel.sendIntent(CommentAction.RefreshComments) }
    )

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            CenteredTopBar(
                onBackClick = { navigator.popBackStack() },
                title = stringResource(R.string.post_title)
            )
        }
    ) { innerPadding ->
        Box(modifier = Modifier.padding(innerPadding)) {
            Column(modifier = Modifier.fillMaxSize()) {
                LazyColumn(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .padding(AppDimens.Dp16),
                    verticalArrangement = Arrangement.spacedBy(AppDimens.Dp8)
                ) {
                    // Items are keyed by id, so comment ids must be unique in the list; LazyColumn
                    // rejects a duplicate key.
                    items(state.comments, key = { it.id }) { comment ->
                        CommentItem(
                            comment = comment,
                            onDeleteComment = { id ->
                                viewModel.sendIntent(CommentAction.DeleteCommentById(postId, id))
                            }
                        )
                    }
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(AppDimens.Dp8),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    OutlinedTextField(
                        modifier = Modifier.weight(1f),
                        value = text,
                        onValueChange = { text = it },
                        label = CommentScreenSingletons.commentLabelLambda
                    )
                    // Disabled for blank text, such as only spaces, and while loading. Non-blank
                    // text is sent as typed, without trimming, and the field is emptied as soon as
                    // the intent is sent, before any result is known.
                    TextButton(
                        enabled = text.isNotBlank() && !state.loading,
                        onClick = {
                            viewModel.sendIntent(CommentAction.NewCommentById(postId, text))
                            text = ""
                        }
                    ) {
                        Text(text = stringResource(R.string.send_text))
                    }
                }
            }

            // The loading indicator is drawn inside the Box after the Column, so it is placed over
            // the list and the input.
            if (state.loading) {
                LoadingDefault()
            }
        }
    }
}
