/*
 * Shows one payroll. A load intent goes to PayrollDetailViewModel whenever the payroll id changes,
 * and the screen draws whatever its stateFlow holds. A local showPdf flag picks between the detail
 * cards and a PDF reader. The reader only appears once the view model has put a file in
 * state.payrollPdf. Until then the cards stay visible, with the progress indicator drawn over them
 * while loading. A PDF error opens a dialog that hides the reader and clears the error.
 * payrollDetailArgument separately builds the encoded title used by the web-detail route.
 */
package br.com.zenvolin.meuatacadao.feature.payroll.presentation.detail

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.zenvolin.meuatacadao.AtacadaoApplication
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.commons.extensions.formatAsCurrency
import br.com.zenvolin.meuatacadao.commons.extensions.reformatDate
import br.com.zenvolin.meuatacadao.design.components.CenteredTopBar
import br.com.zenvolin.meuatacadao.design.components.ErrorMsgHandler
import br.com.zenvolin.meuatacadao.design.components.dialog.EmptyUrlDialog
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens
import br.com.zenvolin.meuatacadao.feature.payroll.domain.PayrollV2Dto
import br.com.zenvolin.meuatacadao.feature.payroll.domain.PostingType
import br.com.zenvolin.meuatacadao.feature.payroll.presentation.components.PayrollDetailCard
import br.com.zenvolin.meuatacadao.feature.webview.sharePdf
import com.rizzi.bouquet.ResourceType
import com.rizzi.bouquet.VerticalPDFReader
import com.rizzi.bouquet.rememberVerticalPdfReaderState
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import org.koin.androidx.compose.koinViewModel

/**
 * Native detail of one payroll (route "payroll_detail_v2/{id}"): earnings, discounts, net value and
 * bases in PayrollDetailCards, and a row that downloads the payroll's PDF and shows it with the PDF
 * reader. While the PDF is shown, back returns to the detail and the share action sends the file.
 */
@Composable
fun PayrollDetailScreen(
    navHostController: NavHostController,
    payrollId: Long,
    viewModel: PayrollDetailViewModel = koinViewModel()
) {
    val context = LocalContext.current
    val state by viewModel.stateFlow.collectAsState()
    // The view model owns the downloaded file. This flag only chooses which view is drawn, and it
    // lives in this composition alone.
    var showPdf by remember { mutableStateOf(false) }
    val title = stringResource(R.string.payroll_v2_screen_title)
    val pdf = state.payrollPdf

    // Keyed on payrollId, the load runs on the first composition and again only when the id
    // changes, never on ordinary recompositions.
    LaunchedEffect(payrollId) {
        viewModel.sendIntent(PayrollDetailIntent.LoadPayrollIntent(payrollId))
    }

    ErrorMsgHandler(message = state.error)

    // Enabled only while the reader is open. System back then closes the reader first, and the
    // next back press goes through the normal navigation pop.
    BackHandler(enabled = showPdf) { showPdf = false }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            CenteredTopBar(
                onBackClick = {
                    if (showPdf) showPdf = false else navHostController.popBackStack()
                },
                title = title,
                actions = {
                    if (showPdf && pdf != null) {
                        // The shared file is labelled with the title, a space and the id; for id
                        // 42 that is the title followed by " 42".
                        IconButton(
                            onClick = { sharePdf(context, pdf, title + " " + payrollId) },
                            content = PayrollDetailComposables.shareIconLambda
                        )
                    }
                }
            )
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
        ) {
            // Both conditions must hold. If showPdf is true while the download is still running,
            // the else branch keeps the cards on screen until the file arrives.
            if (showPdf && pdf != null) {
                VerticalPDFReader(
                    state = rememberVerticalPdfReaderState(ResourceType.Local(Uri.fromFile(pdf))),
                    modifier = Modifier.fillMaxSize()
                )
            } else {
                // Nothing is drawn here until the view model has loaded payrollDto.
                state.payrollDto?.let { payroll ->
                    PayrollDetailContent(
                        payroll = payroll,
                        onPdfClick = {
                            // The PDF is downloaded once into the cache directory and shown from there.
                            if (pdf == null) {
                                // A download is requested only when there is no file yet. For id 7
                                // it is saved as "holerite_7.pdf" in the app's cache directory.
                                viewModel.sendIntent(
                                    PayrollDetailIntent.DownloadPdfIntent(
                                        context.cacheDir,
                                        payroll.id,
                                        "holerite_${payroll.id}.pdf"
                                    )
                                )
                            }
                            showPdf = true
                        }
                    )
                }
            }
            // Drawn last inside the Box, so the spinner sits on top of the cards or the reader.
            if (state.loading) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
    }

    // Both buttons of the dialog reset the same two things: the local flag and the view model's
    // error.
    if (state.showPdfError) {
        EmptyUrlDialog(
            messageRes = R.string.payroll_v2_empty_url,
            onDismiss = {
                showPdf = false
                viewModel.sendIntent(PayrollDetailIntent.DismissErrorIntent)
            },
            onPositiveButtonClick = {
                showPdf = false
                viewModel.sendIntent(PayrollDetailIntent.DismissErrorIntent)
            }
        )
    }
}

/**
 * Lays out a scrolling column with 16 dp padding and spacing: the month heading, four cards, and
 * the PDF row at the end.
 */
@Composable
fun PayrollDetailContent(
    payroll: PayrollV2Dto,
    onPdfClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(AppDimens.dp16),
        verticalArrangement = Arrangement.spacedBy(AppDimens.dp16)
    ) {
        // A payrollDate of "2025-05-01" becomes the month name and year in the default locale,
        // with the first letter capitalised. A null date gives an empty heading.
        Text(
            text = payroll.payrollDate?.reformatDate("yyyy-MM-dd", "MMMM yyyy")
                ?.replaceFirstChar { it.uppercaseChar() }.orEmpty(),
            color = AppColors.red,
            fontSize = AppDimens.sp16,
            fontWeight = FontWeight.Bold
        )
        // Only EARNING events go in this card, which starts expanded. DISCOUNT events go in the
        // next card, so events of type UNOWN appear in neither list.
        PayrollDetailCard(
            color = AppColors.background,
            iconRes = R.drawable.ic_payroll_v2,
            titleRes = R.string.payroll_detail_earnings,
            amount = payroll.totalDue,
            events = payroll.events
                .filter { it.postingType == PostingType.EARNING }
                .map { it.eventDescription to it.value.formatAsCurrency() },
            enabled = true,
            initiallyExpanded = true
        )
        PayrollDetailCard(
            color = AppColors.Red,
            iconRes = R.drawable.ic_payroll,
            titleRes = R.string.payroll_detail_discounts,
            amount = payroll.totalDiscounts,
            events = payroll.events
                .filter { it.postingType == PostingType.DISCOUNT }
                .map { it.eventDescription to it.value.formatAsCurrency() },
            enabled = true
        )
        // The net value card shows only an amount, with no event list.
        PayrollDetailCard(
            color = AppColors.background,
            iconRes = R.drawable.ic_payroll_v2,
            titleRes = R.string.payroll_detail_net_value,
            amount = payroll.netValue
        )
        // The bases card always lists the same five label and value pairs, each formatted as
        // currency.
        PayrollDetailCard(
            color = AppColors.mint,
            iconRes = R.drawable.ic_payroll,
            titleRes = R.string.payroll_detail_bases,
            events = listOf(
                stringResource(R.string.payroll_detail_base_salary) to payroll.baseSalary.formatAsCurrency(),
                stringResource(R.string.payroll_detail_base_fgts) to payroll.baseFgts.formatAsCurrency(),
                stringResource(R.string.payroll_detail_fgts_value) to payroll.fgtsValue.formatAsCurrency(),
                stringResource(R.string.payroll_detail_base_income_tax) to payroll.baseIncomeTax.formatAsCurrency(),
                stringResource(R.string.payroll_detail_income_tax_value) to payroll.incomeTaxValue.formatAsCurrency()
            ),
            enabled = true
        )
        // The whole card is clickable and calls onPdfClick, which handles both the download and
        // opening the reader.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onPdfClick() },
            shape = RoundedCornerShape(AppDimens.dp8Alt),
            border = BorderStroke(1.dp, AppColors.sage),
            elevation = 8.dp
        ) {
            Row(
                modifier = Modifier.padding(AppDimens.dp16),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.payroll_detail_view_pdf),
                    modifier = Modifier.weight(1f),
                    color = AppColors.mint,
                    fontSize = AppDimens.sp14
                )
                PayrollDetailComposables.iconLambda()
            }
        }
    }
}

/**
 * The title argument of the payroll web detail route: the screen title and the payroll's month,
 * URL-encoded, e.g. "Holerite - Maio 2025".
 */
fun payrollDetailArgument(payroll: PayrollV2Dto): String {
    // Uses the same month formatting as the detail heading, so both show the same text.
    val month = payroll.payrollDate?.reformatDate("yyyy-MM-dd", "MMMM yyyy")
        ?.replaceFirstChar { it.uppercaseChar() }.orEmpty()
    // The string is read from the application context, so this function works outside composition.
    val title = AtacadaoApplication.appContext().getString(R.string.payroll_v2_screen_title)
    // Empty parts are dropped before joining; with a null date the result is only the title.
    // URLEncoder turns spaces into "+", so "Holerite - Maio 2025" becomes "Holerite+-+Maio+2025".
    return URLEncoder.encode(
        listOf(title, month).filter { it.isNotEmpty() }.joinToString(" - "),
        StandardCharsets.UTF_8.toString()
    )
}
