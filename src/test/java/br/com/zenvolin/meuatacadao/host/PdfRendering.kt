/*
 * Shadows PdfRenderer and PdfRenderer.Page so that PDFs open without native code. The renderer's
 * constructor reads the whole descriptor once and stores a size for each page in sizes. openPage
 * then builds a real Page by reflection, and the Page shadow's constructor looks up its size by
 * index through Shadow.extract on that renderer. Page sizes must therefore be set before any page
 * is opened.
 */
package br.com.zenvolin.meuatacadao.host

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.FileInputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow

/**
 * Host stand-in, not app code: Android's PdfRenderer, whose native part Robolectric lacks. The page count is read from
 * the document's page objects (/Type /Page), each page's size in points from its /MediaBox (else the page tree's, else
 * Letter), and every page is drawn as a plain white page. Registered in robolectric.properties.
 */
@Implements(PdfRenderer::class)
class PdfRendering {
    /**
     * This is the real renderer that the shadow stands behind; it is passed to each Page so the
     * Page can find this shadow again.
     */
    @RealObject
    private lateinit var renderer: PdfRenderer
    private lateinit var input: ParcelFileDescriptor
    /** Width and height of each page, in points. */
    var sizes: List<Pair<Int, Int>> = emptyList()

    @Implementation
    fun __constructor__(input: ParcelFileDescriptor) {
        this.input = input
        // ISO_8859_1 maps every byte to exactly one char, so binary streams decode without error.
        // Splitting at "endobj" gives roughly one chunk per PDF object.
        val objects = FileInputStream(input.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1).split("endobj")
        // The \b stops the match from also reaching longer type names; this first /Pages object
        // supplies the inherited box.
        val tree = objects.firstOrNull { Regex("/Type\\s*/Pages\\b").containsMatchIn(it) }
        // 612 by 792 points is Letter, used when the page tree has no /MediaBox.
        val inherited = size(tree) ?: (612 to 792)
        // /Page\b skips /Pages, because 's' is a word character. For example, /MediaBox [0 0 595
        // 842] gives 595 to 842.
        sizes = objects.filter { Regex("/Type\\s*/Page\\b").containsMatchIn(it) }.map { size(it) ?: inherited }
    }

    private fun size(obj: String?): Pair<Int, Int>? {
        val box = Regex("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*]").find(obj ?: return null)
        // Values may be negative or fractional; the differences are truncated, so [0 0 595.5 842]
        // gives a width of 595.
        val (x0, y0, x1, y1) = box?.destructured?.toList()?.map { it.toDouble() } ?: return null
        return (x1 - x0).toInt() to (y1 - y0).toInt()
    }

    @Implementation
    fun getPageCount(): Int = sizes.size

    @Implementation
    fun openPage(index: Int): PdfRenderer.Page {
        // An index outside the pages throws IllegalArgumentException.
        require(index in sizes.indices) { "Invalid page index" }
        // This calls the hidden constructor, which Robolectric routes into Page.__constructor__.
        return PdfRenderer.Page::class.java.getDeclaredConstructor(PdfRenderer::class.java, Int::class.javaPrimitiveType)
            .apply { isAccessible = true }.newInstance(renderer, index)
    }

    /**
     * Closing the renderer closes the descriptor it was given.
     */
    @Implementation
    fun close() = input.close()

    @Implements(PdfRenderer.Page::class)
    class Page {
        private var index = 0
        private var size = 0 to 0

        @Implementation
        fun __constructor__(renderer: PdfRenderer, index: Int) {
            this.index = index
            size = Shadow.extract<PdfRendering>(renderer).sizes[index]
        }

        @Implementation
        fun getIndex(): Int = index

        @Implementation
        fun getWidth(): Int = size.first

        @Implementation
        fun getHeight(): Int = size.second

        @Implementation
        fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {
            // A null clip means the whole bitmap.
            val area = destClip ?: Rect(0, 0, destination.width, destination.height)
            // Only the clip area is filled, and transform and renderMode are ignored.
            val white = IntArray(area.width() * area.height()) { Color.WHITE }
            destination.setPixels(white, 0, area.width(), area.left, area.top, area.width(), area.height())
        }

        @Implementation
        fun close() = Unit
    }
}
