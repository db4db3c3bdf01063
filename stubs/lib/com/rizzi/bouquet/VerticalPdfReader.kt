// Stand-in for the Compose PDF reader com.rizzi.bouquet (not served by the registry): the
// VerticalPDFReader composable of its public API, written for this project. It loads the
// resource to a file, opens it with android.graphics.pdf.PdfRenderer and shows each page as an
// Image in a LazyColumn (pinch to zoom and pan when the state allows zoom).
package com.rizzi.bouquet

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Loads the PDF only while the state has no pages open: load copies the resource into a "bouquet"
 * cache folder, keeping progress at 99 or below until PdfRenderer opens the file, then sets it to
 * 100; any failure except cancellation is stored in mError. Each page is drawn on Dispatchers.IO
 * at the measured width, with a white box in the page's proportions shown until its bitmap is
 * ready.
 */
@Composable
fun VerticalPDFReader(state: VerticalPdfReaderState, modifier: Modifier) {
    val context = LocalContext.current
    BoxWithConstraints(modifier = modifier) {
        val widthPx = if (constraints.hasBoundedWidth) constraints.maxWidth else context.resources.displayMetrics.widthPixels
        LaunchedEffect(state) {
            if (state.pages == null) load(context, state)
        }
        val pages = state.pages
        if (pages != null) {
            val zoom = if (state.isZoomEnable) {
                Modifier.pointerInput(state) {
                    detectTransformGestures { _, pan, gestureZoom, _ ->
                        val scale = (state.mScale * gestureZoom).coerceIn(1f, 3f)
                        state.mScale = scale
                        val maxX = (scale - 1f) * size.width / 2f
                        state.mOffsetX = if (scale == 1f) 0f else (state.mOffsetX + pan.x).coerceIn(-maxX, maxX)
                        state.mOffsetY = if (scale == 1f) 0f else state.mOffsetY + pan.y
                    }
                }
            } else Modifier
            LazyColumn(
                state = state.lazyState,
                modifier = Modifier
                    .fillMaxSize()
                    .then(zoom)
                    .graphicsLayer {
                        scaleX = state.mScale
                        scaleY = state.mScale
                        translationX = state.mOffsetX
                        translationY = state.mOffsetY
                    },
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                items(pages.pageCount) { index ->
                    PdfPage(pages, index, widthPx)
                }
            }
        }
    }
}

@Composable
private fun PdfPage(pages: PdfPages, index: Int, widthPx: Int) {
    val bitmap by produceState<ImageBitmap?>(initialValue = null, pages, index, widthPx) {
        value = try {
            withContext(Dispatchers.IO) { pages.render(index, widthPx)?.asImageBitmap() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }
    val image = bitmap
    if (image != null) {
        Image(
            bitmap = image,
            contentDescription = "Page ${index + 1}",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )
    } else {
        val ratio = remember(pages, index) { runCatching { pages.aspect(index) }.getOrDefault(1.414f) }
        Box(Modifier.fillMaxWidth().aspectRatio(1f / ratio).background(Color.White))
    }
}

/** Brings the resource to a file and opens it; failures end up in state.error. */
private suspend fun load(context: Context, state: PdfReaderState) {
    state.mError = null
    state.mLoadPercent = 0
    try {
        val file = withContext(Dispatchers.IO) { toFile(context, state) }
        state.mFile = file
        val pages = withContext(Dispatchers.IO) { PdfPages(file) }
        state.mLoadPercent = 100
        state.pages = pages
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        state.mError = e
    }
}

private fun toFile(context: Context, state: PdfReaderState): File {
    val dir = File(context.cacheDir, "bouquet").apply { mkdirs() }
    return when (val r = state.resource) {
        is ResourceType.Remote -> {
            val target = File(dir, "remote_" + Integer.toHexString(r.url.hashCode()) + ".pdf")
            val connection = URL(r.url).openConnection() as HttpURLConnection
            try {
                r.headers.forEach { (k, v) -> connection.setRequestProperty(k, v) }
                connection.connectTimeout = 15_000
                connection.readTimeout = 30_000
                val code = connection.responseCode
                if (code !in 200..299) throw java.io.IOException("HTTP $code for ${r.url}")
                val total = connection.contentLengthLong
                connection.inputStream.use { copy(it, target, total, state) }
            } finally {
                connection.disconnect()
            }
            target
        }
        is ResourceType.Local -> {
            val target = File(dir, "local_" + Integer.toHexString(r.uri.toString().hashCode()) + ".pdf")
            val input = context.contentResolver.openInputStream(r.uri) ?: throw java.io.IOException("Cannot open ${r.uri}")
            input.use { copy(it, target, -1L, state) }
            target
        }
        is ResourceType.Base64 -> {
            val target = File(dir, "base64_" + Integer.toHexString(r.file.hashCode()) + ".pdf")
            target.writeBytes(android.util.Base64.decode(r.file, android.util.Base64.DEFAULT))
            target
        }
        is ResourceType.Asset -> {
            val target = File(dir, "raw_" + r.raw + ".pdf")
            context.resources.openRawResource(r.raw).use { copy(it, target, -1L, state) }
            target
        }
    }
}

private fun copy(input: InputStream, target: File, total: Long, state: PdfReaderState) {
    target.outputStream().use { out ->
        val buffer = ByteArray(16 * 1024)
        var done = 0L
        while (true) {
            val n = input.read(buffer)
            if (n < 0) break
            out.write(buffer, 0, n)
            done += n
            if (total > 0) state.mLoadPercent = (done * 100 / total).toInt().coerceIn(0, 99)
        }
    }
}
