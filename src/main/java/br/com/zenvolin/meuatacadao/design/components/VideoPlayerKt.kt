/*
 * Plays a video from a Uri inside Compose by hosting an ExoPlayer PlayerView inflated from a
 * layout. The player is built and prepared once inside remember and stays paused until the user
 * starts it. AndroidView's update block then attaches it to the view, and the player is released
 * when the composable leaves composition.
 */
package br.com.zenvolin.meuatacadao.design.components

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import br.com.zenvolin.meuatacadao.R
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSource

@Composable
fun VideoPlayer(
    modifier: Modifier = Modifier,
    uri: Uri
) {
    val context = LocalContext.current

    // remember has no key, so the player is built from the first uri it receives and is kept
    // across recompositions.
    val player = remember {
        val exoPlayer = ExoPlayer.Builder(context).build()

        val baseDataSourceFactory = DefaultDataSource.Factory(context)
        val dataSourceFactory = DefaultDataSource.Factory(context, baseDataSourceFactory)

        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(uri))

        exoPlayer.apply {
            setMediaSource(mediaSource)
            // prepare() buffers the media, but playback waits until the user presses play on the
            // controller.
            playWhenReady = false
            prepare()
        }
        exoPlayer
    }

    // Applied on every recomposition
    player.repeatMode = Player.REPEAT_MODE_ALL
    player.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT

    // factory inflates the layout only once, while update configures it. The !! throws if the
    // layout has no exo_play_view. The controller hides after 2000 ms, and showController makes it
    // visible again on each update.
    AndroidView(
        factory = {
            LayoutInflater.from(context).inflate(R.layout.player_view, null, false)
        },
        modifier = modifier,
        update = { view ->
            val playerView = view.findViewById<PlayerView>(R.id.exo_play_view)!!

            playerView.keepScreenOn = true
            playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            playerView.controllerShowTimeoutMs = 2000
            playerView.player = player
            playerView.useController = true
            playerView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            playerView.showController()
        }
    )

    // Keyed on Unit, this effect is set up once, and onDispose releases the player when the
    // composable leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            player.release()
        }
    }
}
