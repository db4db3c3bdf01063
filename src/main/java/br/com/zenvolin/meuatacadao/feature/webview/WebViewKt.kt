/*
 * Shows a PDF fetched from a URL on a full screen, with a top bar that navigates back and shares
 * the file. The URL feeds a remembered reader state, and VerticalPDFReader renders from that
 * state. The share button reads the state's downloaded file and passes it to sharePdf, which
 * delegates to savePdfAndShare. That function copies the file under a title-based name and opens a
 * chooser for the copy.
 */
package br.com.zenvolin.meuatacadao.feature.webview

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.design.ui.theme.ScreenBackgroundColor
import br.com.zenvolin.meuatacadao.design.ui.theme.TitleTextSize
import com.rizzi.bouquet.ResourceType
import com.rizzi.bouquet.VerticalPDFReader
import com.rizzi.bouquet.rememberVerticalPdfReaderState
import java.io.File

@Composable
fun ComposeWebViewScreen(
    navHostController: NavHostController,
    titleString: String, url: String?
) {
    val context = LocalContext.current
    // A null url becomes an empty remote resource instead of failing here.
    val state = rememberVerticalPdfReaderState(
        ResourceType.Remote(url ?: ""), true
    )
    // The bar shows titleString in full.
    Scaffold(
        modifier = Modifier.fillMaxSize().background(ScreenBackgroundColor),
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = titleString,
                        color = Color.White,
                        fontSize = TitleTextSize,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                },
                navigationIcon = {
                    IconButton(
                        onClick = { navHostController.navigateUp() },
                        content = WebViewSingletons.iconContent
                    )
                },
                actions = {
                    IconButton(
                        onClick = {
                            state.file
                                ?.let {
                                    // state.file stays null until the download finishes, so
                                    // tapping share before then does nothing.
                                    sharePdf(
                                        context,
                                        it,
                                        titleString
                                    )
                                }
                        },
                        content = WebViewSingletons.shareIconContent
                    )
                }
            )
        }
    ) {
        // The Scaffold's content padding keeps the reader below the top bar.
        Column(modifier = Modifier.padding(it)) {
            VerticalPDFReader(
                state,
                Modifier.fillMaxSize().background(ScreenBackgroundColor)
            )
        }
    }
}

fun sharePdf(
    context: Context,
    file: File,
    titleString: String
) {
    savePdfAndShare(context, file, titleString)
}

// Copies the loaded PDF next to it under the title's name and opens the share sheet for the copy
fun savePdfAndShare(
    context: Context,
    file: File,
    titleString: String
) {
    // The suffix check is case-sensitive, so "Ofertas" becomes "Ofertas.pdf", "a.pdf" is kept, and
    // "A.PDF" becomes "A.PDF.pdf".
    val pdfFileName = if (!titleString.endsWith(".pdf")) {
        titleString + ".pdf"
    } else {
        titleString
    }
    // Replacing slashes keeps the copy in the same directory as the download, so "Promo 1/2"
    // becomes "Promo 1_2.pdf".
    val pdffile = File(file.parent + "/" + pdfFileName.replace("/", "_"))
    // An existing copy with the same name is overwritten by the write below.
    if (!pdffile.exists()) {
        pdffile.createNewFile()
    }
    // The whole PDF is read into memory before being written.
    pdffile.writeBytes(file.readBytes())
    // The authority must match a FileProvider declared in the manifest whose paths cover the
    // download directory, or getUriForFile throws IllegalArgumentException. The cast below
    // requires the context to be an Activity.
    val pdfUri: Uri = FileProvider.getUriForFile(
        context,
        (context.packageName + ".fileprovider"),
        pdffile
    )
    // flag 1 grants read access to the shared URI
    context.startActivity(
        ShareCompat.IntentBuilder(context as Activity)
            .setType("application/pdf").setStream(pdfUri).createChooserIntent()
            .addFlags(1)
    )
}
