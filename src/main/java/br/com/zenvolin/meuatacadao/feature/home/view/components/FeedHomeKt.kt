/*
 * Renders one feed entry as an elevated, rounded card. It derives a like icon and a short
 * plain-text summary from the Feed. It then stacks FeedTop, an optional image or video, the
 * summary in a platform TextView, an amber divider and FeedBottom. Taps are not handled here: the
 * summary tap and the like and comment actions go to the caller's callbacks with the feed or its
 * id, so any change must come back as a new Feed.
 */
package br.com.zenvolin.meuatacadao.feature.home.view.components

import android.graphics.Color
import android.net.Uri
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.components.VideoPlayer
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import br.com.zenvolin.meuatacadao.feature.home.model.Feed
import coil.compose.AsyncImage

// Regex compilado uma única vez — evita recompilação a cada recomposição
private val htmlTagRegex = Regex("<[^>]*>")

@Composable
fun FeedHome(
    feed: Feed,
    onLikeClick: (feedId: Int, like: Boolean) -> Unit,
    onCommentClick: (feedId: Int) -> Unit,
    onFeedClick: (feed: Feed) -> Unit
) {
    // Overwritten on every composition from feed.liked, so the initial ic_heart value is never
    // displayed.
    val likeIcon = remember { mutableIntStateOf(R.drawable.ic_heart) }
    // Chosen from feed.liked alone, so the filled heart shows when liked and the outline
    // otherwise; the drawable id is handed to FeedBottom.
    likeIcon.intValue = if (feed.liked) R.drawable.ic_heart_filled else R.drawable.ic_heart_outline

    // Largura do card medida após o posicionamento
    var cardWidth by remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current

    // Tags become spaces before whitespace is collapsed, so words in adjacent blocks don't merge:
    // "<p>Oferta</p><p>hoje</p>" becomes " Oferta  hoje ", then "Oferta hoje". Both branches are
    // then cut to 120 characters.
    val plainText = if (containsHtml(feed.content)) {
        feed.content.replace(htmlTagRegex, " ").trim().replace(Regex("\\s+"), " ")
    } else {
        // Text with no tag is kept as is, line breaks and repeated spaces included.
        feed.content
    }.truncateText()
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppDimens.dp24),
        shape = RoundedCornerShape(10.dp),
        elevation = 4.dp
    ) {
        // Children stack with 4 dp between them. The summary TextView has no ripple and passes the
        // whole feed to onFeedClick when tapped. Its text is the summary plus "...<b>Ver
        // mais</b>", parsed as HTML, so the bold suffix follows every summary, whether it was
        // truncated or not. The gray theme color is split into its four ARGB bytes for Color.argb,
        // which rebuilds the same value.
        Column(
            modifier = Modifier
                .onGloballyPositioned { coords ->
                    cardWidth = with(density) { coords.size.width.toDp() }
                }
                .padding(
                    horizontal = AppDimens.dp20,
                    vertical = AppDimens.dp12
                ),
            verticalArrangement = Arrangement.spacedBy(AppDimens.dp4)
        ) {
            // ── Topo: título, categoria e fixado ─────────────────────────────
            FeedTop(
                title = feed.title,
                category = feed.category,
                isFix = feed.fix
            )
            // The photo takes precedence, so the video shows only when photo is empty. With both
            // empty, no media slot is drawn. Each slot is 200 dp high.
            if (feed.photo.isNotEmpty()) {
                AsyncImage(
                    model = feed.photo,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(AppDimens.dp8)
                        .height(200.dp)
                )
            } else if (feed.video.isNotEmpty()) {
                // Reached only for a non-empty video string, which is parsed into a Uri for
                // VideoPlayer.
                VideoPlayer(
                    Modifier
                        .fillMaxWidth()
                        .padding(AppDimens.dp8)
                        .height(200.dp),
                    Uri.parse(feed.video)
                )
            }

            // ── Texto do feed (HTML renderizado em TextView) ──
            AndroidView(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppDimens.dp4)
                    .clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null,  // remove o fundo cinza ao toque
                        onClick = { onFeedClick(feed) }
                    ),
                factory = { context ->
                    TextView(context)
                },
                update = { textView ->
                    val color = AppColors.gray.toArgb()
                    textView.setTextColor(
                        Color.argb(
                            color shr 24 and 0xff,
                            color shr 16 and 0xff,
                            color shr 8 and 0xff,
                            color and 0xff
                        )
                    )
                    textView.text = HtmlCompat.fromHtml(
                        plainText.plus("...<b>Ver mais</b>"),
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    )
                    textView.textSize = 15f
                }
            )

            // Padding comes before background and height, so the spacer is 9 dp tall: an 8 dp
            // empty gap above a 1 dp amber line.
            Spacer(
                modifier = Modifier
                    .padding(top = AppDimens.dp8)
                    .background(AppColors.amber)
                    .fillMaxWidth()
                    .height(1.dp)
            )
            // A like tap sends the opposite of the current state, so liked = true calls
            // onLikeClick(feed.id, false). The counts are passed as decimal strings.
            FeedBottom(
                likeIcon.intValue,
                feed.likedCount.toString(),
                { onLikeClick(feed.id, !feed.liked) },
                feed.commentCount.toString(),
                { onCommentClick(feed.id) },
                feed.publishedDate
            )
        }
    }
}

// ── Helpers ──────────────────────────────────────────────────────────
fun containsHtml(text: String): Boolean = htmlTagRegex.containsMatchIn(text)

/**
 * Cuts by character count, so a 200-character summary keeps its first 120, and one of 120 or fewer
 * is returned unchanged.
 */
private fun String.truncateText(): String =
    if (length > 120) substring(0, 120) else this
