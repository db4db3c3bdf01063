// Stand-in for the Compose PDF reader com.rizzi.bouquet (not served by the registry): the reader
// state classes of its public API, written for this project. Pages are drawn with
// android.graphics.pdf.PdfRenderer (see PdfPages).
package com.rizzi.bouquet

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import java.io.File

/** What a reader shows: the loaded file, its pages, progress, error and zoom. */
abstract class PdfReaderState(
    val resource: ResourceType,
    val isZoomEnable: Boolean = false,
    val isAccessibleEnable: Boolean = false,
) {
    internal var mScale by mutableFloatStateOf(1f)
    internal var mOffsetX by mutableFloatStateOf(0f)
    internal var mOffsetY by mutableFloatStateOf(0f)
    internal var mError by mutableStateOf<Throwable?>(null)
    internal var mLoadPercent by mutableIntStateOf(0)
    internal var mFile by mutableStateOf<File?>(null)
    internal var pages by mutableStateOf<PdfPages?>(null)

    /** Zoom factor, 1 when not zoomed. */
    val scale: Float get() = mScale

    /** Why loading failed, or null. */
    val error: Throwable? get() = mError

    /** Download progress, 0..100. */
    val loadPercent: Int get() = mLoadPercent

    /** The PDF on disk once downloaded (for sharing), or null. */
    val file: File? get() = mFile

    val isLoaded: Boolean get() = pages != null

    val pdfPageCount: Int get() = pages?.pageCount ?: 0

    /** 1-based number of the page in view. */
    abstract val currentPage: Int

    abstract val isScrolling: Boolean

    /** Releases the renderer; the state can load again afterwards. */
    fun close() {
        pages?.close()
        pages = null
    }
}

class VerticalPdfReaderState(
    resource: ResourceType,
    isZoomEnable: Boolean = false,
    isAccessibleEnable: Boolean = false,
) : PdfReaderState(resource, isZoomEnable, isAccessibleEnable) {
    internal val lazyState = LazyListState()

    override val currentPage: Int
        get() = if (pdfPageCount == 0) 0 else (lazyState.firstVisibleItemIndex + 1).coerceAtMost(pdfPageCount)

    override val isScrolling: Boolean
        get() = lazyState.isScrollInProgress
}

@Composable
fun rememberVerticalPdfReaderState(
    resource: ResourceType,
    isZoomEnable: Boolean = true,
    isAccessibleEnable: Boolean = false,
): VerticalPdfReaderState {
    val state = remember(resource, isZoomEnable, isAccessibleEnable) {
        VerticalPdfReaderState(resource, isZoomEnable, isAccessibleEnable)
    }
    DisposableEffect(state) { onDispose { state.close() } }
    return state
}

/** An open PDF: page count and page pictures at a given width, drawn by PdfRenderer. */
internal class PdfPages(file: File) {
    private val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    private val renderer = try {
        PdfRenderer(descriptor)
    } catch (e: Throwable) {
        descriptor.close()
        throw e
    }
    private var closed = false

    val pageCount: Int = renderer.pageCount

    /** Height/width of a page, to reserve its place before it is drawn. */
    fun aspect(index: Int): Float {
        synchronized(this) {
            if (closed) return 1.414f
            val page = renderer.openPage(index)
            try {
                return page.height.toFloat() / page.width.coerceAtLeast(1)
            } finally {
                page.close()
            }
        }
    }

    /** The page drawn on white at [width] pixels wide, or null once closed. */
    fun render(index: Int, width: Int): Bitmap? {
        synchronized(this) {
            if (closed) return null
            val page = renderer.openPage(index)
            try {
                val w = width.coerceIn(1, 4096)
                val h = (w.toFloat() * page.height / page.width.coerceAtLeast(1)).toInt().coerceAtLeast(1)
                val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                bitmap.eraseColor(android.graphics.Color.WHITE)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                return bitmap
            } finally {
                page.close()
            }
        }
    }

    fun close() {
        synchronized(this) {
            if (!closed) {
                closed = true
                renderer.close()
                descriptor.close()
            }
        }
    }
}
