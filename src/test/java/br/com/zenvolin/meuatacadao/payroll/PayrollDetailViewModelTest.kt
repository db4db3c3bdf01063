/*
 * Exercises PayrollDetailViewModel, taken from Koin after a stub login, by sending intents and
 * polling its state flow: loading one payroll, downloading its PDF into a given folder, and the
 * error path for an id the server has no payroll for. Every check waits with awaitMain because
 * results from IO work are posted to the main looper, which runs only when the test idles it. The
 * rule starts the server and sets its URLs before signIn runs.
 */
package br.com.zenvolin.meuatacadao.payroll

import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.feature.payroll.domain.PayrollType
import br.com.zenvolin.meuatacadao.feature.payroll.domain.PostingType
import br.com.zenvolin.meuatacadao.feature.payroll.presentation.detail.PayrollDetailIntent
import br.com.zenvolin.meuatacadao.feature.payroll.presentation.detail.PayrollDetailViewModel
import br.com.zenvolin.meuatacadao.host.PhoneHost
import br.com.zenvolin.meuatacadao.host.StubSession
import br.com.zenvolin.meuatacadao.host.StubSession.Companion.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment

/** One payroll (holerite v2) and its PDF through PayrollDetailViewModel and PayrollRepository. */
@RunWith(PhoneHost::class)
class PayrollDetailViewModelTest {
    @get:Rule val stub = StubSession()
    private lateinit var viewModel: PayrollDetailViewModel
    private val firstId = 101L // user 1's newest payroll (the server numbers them user id * 100 + n)

    @Before
    fun signIn() {
        stub.login()
        // Taken from the app's Koin graph, so the view model works with PayrollRepository and the
        // server URLs set by the rule.
        viewModel = GlobalContext.get().get()
    }

    @Test
    fun downloadsThePayrollPdfIntoTheGivenFolder() {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        // Folder, id and file name travel in the intent, and the result is expected at that folder
        // under that name.
        viewModel.sendIntent(PayrollDetailIntent.DownloadPdfIntent(dir, firstId, "holerite_$firstId.pdf"))
        awaitMain { viewModel.stateFlow.value.payrollPdf != null }
        val file = viewModel.stateFlow.value.payrollPdf!!
        assertEquals("holerite_$firstId.pdf", file.name)
        assertEquals(dir, file.parentFile)
        // copyOf(5) pads a shorter file with zero bytes, so a short file fails the compare instead
        // of throwing; the first five bytes must be the PDF signature.
        assertTrue(String(file.readBytes().copyOf(5)) == "%PDF-")
    }

    @Test
    fun loadsThePayrollWithItsEventsByPostingType() {
        viewModel.sendIntent(PayrollDetailIntent.LoadPayrollIntent(firstId))
        // Both conditions together ensure the state checked is the finished load, not an
        // intermediate one.
        awaitMain { viewModel.stateFlow.value.payrollDto != null && !viewModel.stateFlow.value.loading }
        val payroll = viewModel.stateFlow.value.payrollDto!!
        assertEquals(PayrollType.PAYROLL, payroll.payrollType)
        assertEquals(listOf("Salario"), payroll.events.filter { it.postingType == PostingType.EARNING }.map { it.eventDescription })
        assertEquals(3, payroll.events.count { it.postingType == PostingType.DISCOUNT })
        // Net value must equal due minus discounts within 0.001, which allows for Double rounding.
        assertEquals(payroll.totalDue - payroll.totalDiscounts, payroll.netValue, 0.001)
    }

    @Test
    fun unknownPayrollReportsErrorsAndTheFailedPdfCanBeDismissed() {
        // 999 is an id the server holds no payroll for.
        viewModel.sendIntent(PayrollDetailIntent.LoadPayrollIntent(999))
        awaitMain { viewModel.stateFlow.value.error != null }
        // The load failure appears as the generic error string resource.
        assertEquals(R.string.error_generic, viewModel.stateFlow.value.error)

        val dir = RuntimeEnvironment.getApplication().cacheDir
        // The PDF failure is a separate flag from error; DismissErrorIntent clears it, and
        // payrollPdf stays null throughout.
        viewModel.sendIntent(PayrollDetailIntent.DownloadPdfIntent(dir, 999, "x.pdf"))
        awaitMain { viewModel.stateFlow.value.showPdfError }
        assertNull(viewModel.stateFlow.value.payrollPdf)
        viewModel.sendIntent(PayrollDetailIntent.DismissErrorIntent)
        awaitMain { !viewModel.stateFlow.value.showPdfError }
    }
}
