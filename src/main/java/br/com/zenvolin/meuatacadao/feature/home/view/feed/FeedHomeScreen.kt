/*
 * Shows one feed post in full and lets the user like it or open its comments. The post passed in
 * seeds a remembered local copy, and that copy drives all the rendering. On first composition the
 * view model is told which post is shown. After that, any feedById with the same id replaces the
 * copy. Likes change the copy at once and are also sent to the view model, and a reported error
 * flips the like back.
 */
package br.com.zenvolin.meuatacadao.feature.home.view.feed

import android.net.Uri
import android.text.SpannableStringBuilder
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.components.CenteredTopBar
import br.com.zenvolin.meuatacadao.design.components.ErrorMsgHandler
import br.com.zenvolin.meuatacadao.design.components.VideoPlayer
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import br.com.zenvolin.meuatacadao.feature.comments.nav.CommentRoute
import br.com.zenvolin.meuatacadao.feature.home.model.Feed
import br.com.zenvolin.meuatacadao.feature.home.state.HomeAction
import br.com.zenvolin.meuatacadao.feature.home.view.components.FeedBottom
import br.com.zenvolin.meuatacadao.feature.home.view.components.FeedTop
import br.com.zenvolin.meuatacadao.feature.home.view.components.containsHtml
import br.com.zenvolin.meuatacadao.feature.home.viewmodel.HomeViewModel
import coil.compose.AsyncImage

@Composable
fun FeedHomeScreen(
    homeViewModel: HomeViewModel,
    navController: NavHostController,
    feed: Feed
) {
    // Collected as Compose state, so each emission from the view model recomposes this screen and
    // feeds the effect and the error handler below.
    val uiState by homeViewModel.uiState.collectAsState()

    // Remembered without a key, so a new feed argument does not reset it. Only the feedById
    // effect, the like handler and the error handler change it afterwards.
    val localFeed = remember { mutableStateOf(feed) }
    // The starting drawable is never shown, because the next statement overwrites it on every
    // composition from the liked flag of the local copy.
    val likedIconIs = remember { mutableIntStateOf(R.drawable.ic_heart) }
    likedIconIs.intValue =
        if (localFeed.value.liked) R.drawable.ic_heart_filled else R.drawable.ic_heart_outline
    val annotatedText3 = if (containsHtml(feed.content)) {
        val sText = SpannableStringBuilder(feed.content).toString()
        val sp = HtmlCompat.fromHtml(sText, HtmlCompat.FROM_HTML_MODE_COMPACT)
        AnnotatedString.Builder()
            .append(sp)
            .toAnnotatedString()
    } else {
        AnnotatedString.Builder()
            .apply { append(feed.content) }
            .toAnnotatedString()
    }
    // Keyed on Unit, so it runs once when the screen enters composition and not on later
    // recompositions.
    LaunchedEffect(key1 = Unit) {
        homeViewModel.dispatch(HomeAction.SetPage(localFeed.value.id))
    }
    // Re-runs each time feedById changes, and a null value or another post's id is ignored. For
    // example, with local id 7, an emitted post with id 9 leaves the copy unchanged, while one
    // with id 7 replaces it, like state included.
    LaunchedEffect(key1 = uiState.feedById) {
        uiState.feedById?.let {
            if (it.id == localFeed.value.id) {
                localFeed.value = it
            }
        }
    }

    // Undoes the last optimistic toggle. Because liked was already flipped, the count moves the
    // opposite way. For example, false with 10 likes becomes true with 11 on tap, and the error
    // turns it back to false with 10. ClockIn is dispatched afterwards.
    ErrorMsgHandler(message = uiState.error, onError = {
        localFeed.value = localFeed.value.copy(
            liked = !localFeed.value.liked,
            likedCount = if (localFeed.value.liked) localFeed.value.likedCount - 1 else localFeed.value.likedCount + 1
        )
        homeViewModel.dispatch(HomeAction.ClockIn)
    })

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            CenteredTopBar(
                onBackClick = { navController.navigateUp() },
                title = stringResource(R.string.post_title)
            )
        }
    ) {
        // Scaffold's content padding is applied before the card's own padding, so the card sits
        // below the top bar.
        Card(
            shape = RoundedCornerShape(10.dp),
            modifier = Modifier
                .padding(it)
                .fillMaxWidth()
                .padding(AppDimens.dp24),
            elevation = 4.dp
        ) {
            // The scroll sits inside the card, so long content scrolls within it while the card
            // keeps its margins.
            Column(
                modifier = Modifier
                    .padding(horizontal = AppDimens.dp20, vertical = AppDimens.dp12)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(AppDimens.dp4),
                horizontalAlignment = Alignment.Start
            ) {
                FeedTop(
                    title = localFeed.value.title,
                    category = localFeed.value.category,
                    isFix = localFeed.value.fix
                )
                // A non-empty photo wins over a video. When both are empty, no media slot is
                // drawn.
                if (localFeed.value.photo.isNotEmpty()) {
                    AsyncImage(
                        model = localFeed.value.photo,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(AppDimens.dp8)
                            .height(200.dp)
                    )
                } else if (localFeed.value.video.isNotEmpty()) {
                    val uri = Uri.parse(localFeed.value.video)
                    VideoPlayer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(AppDimens.dp8)
                            .height(200.dp),
                        uri = uri
                    )
                }
                // The factory builds the TextView once. The update block reads
                // localFeed.value.content on recomposition, so a refreshed post from feedById
                // replaces the rendered HTML.
                AndroidView(
                    factory = { context ->
                        TextView(context)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = AppDimens.dp4),
                    update = { view ->
                        view.setTextColor(AppColors.gray.toArgb())
                        val annotatedSpanned =
                            HtmlCompat.fromHtml(
                                localFeed.value.content,
                                HtmlCompat.FROM_HTML_MODE_COMPACT
                            )
                        view.text = annotatedSpanned
                        view.textSize = 15f
                    }
                )
                // A 1dp amber-filled spacer serves as the divider between the body and the
                // actions.
                Spacer(
                    modifier = Modifier
                        .padding(top = AppDimens.dp8)
                        .background(AppColors.amber)
                        .fillMaxWidth()
                        .height(1.dp)
                )
                // onLike computes enabled before flipping the copy, so the view model receives the
                // new desired state, and swapping the steps would send the old one. The count
                // branch reads the old flag, so true with 5 likes becomes false with 4. onComment
                // replaces {postId} in the comment route with the post id.
                FeedBottom(
                    likeIcon = likedIconIs.intValue,
                    likeText = localFeed.value.likedCount.toString(),
                    onLike = {
                        homeViewModel.dispatch(
                            HomeAction.UpdateFeedItem(
                                localFeed.value.id,
                                enabled = !localFeed.value.liked
                            )
                        )
                        localFeed.value = localFeed.value.copy(
                            liked = !localFeed.value.liked,
                            likedCount = if (localFeed.value.liked) localFeed.value.likedCount - 1 else localFeed.value.likedCount + 1
                        )
                    },
                    commentText = localFeed.value.commentCount.toString(),
                    onComment = {
                        navController.navigate(
                            CommentRoute.CommentScreen.route.replace(
                                "{postId}",
                                localFeed.value.id.toString()
                            )
                        )
                    },
                    date = localFeed.value.publishedDate
                )
            }
        }
    }
}
