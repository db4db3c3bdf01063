package br.com.zenvolin.meuatacadao.payroll

import android.os.Parcel
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import br.com.zenvolin.meuatacadao.data.remote.response.payroll.PayrollResponse
import br.com.zenvolin.meuatacadao.feature.income.model.IncomeReport
import br.com.zenvolin.meuatacadao.feature.income.state.IncomeReportUIState
import br.com.zenvolin.meuatacadao.feature.income.view.IncomeAuthenticated
import br.com.zenvolin.meuatacadao.feature.payroll.data.EventV2Response
import br.com.zenvolin.meuatacadao.feature.payroll.data.PayrollV2Response
import br.com.zenvolin.meuatacadao.feature.payroll.domain.PayrollType
import br.com.zenvolin.meuatacadao.feature.payroll.domain.PayrollV2Dto
import br.com.zenvolin.meuatacadao.feature.payroll.domain.PostingType
import br.com.zenvolin.meuatacadao.feature.payroll.mapper.toDomain
import br.com.zenvolin.meuatacadao.feature.payroll.presentation.list.PayrollV2Content
import br.com.zenvolin.meuatacadao.host.PhoneHost
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

/** Rules the payroll and income screens rest on: server codes, the parcel contract and the empty-url branch. */
@RunWith(PhoneHost::class)
class PayrollRulesTest {
    /**
     * Hosts an empty ComponentActivity that the third test fills with setContent.
     */
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Runs after every test so a global Koin context is not left running into the next one, since
     * Koin refuses to start a second one in the same process.
     */
    @After
    fun stopApp() = stopKoin()

    /**
     * Builds a response with id 7, the given type code and one event per posting code, each
     * described as "e" plus its code (for example "e3"), then maps it. A null code is passed
     * unchanged to the payroll and to every event.
     */
    private fun v2(type: String?, vararg postings: Int?) = PayrollV2Response(
        id = 7, payrollType = type, payrollDate = "2025-05-01",
        events = postings.map { EventV2Response(postingType = it, eventDescription = "e$it", payrollType = type) }
    ).toDomain()

    @Test
    fun serverCodesMapToPayrollAndPostingTypes() {
        // Codes 1, 3, 2 and null map to EARNING, DISCOUNT, UNOWN and UNOWN, so only 1 and 3 are
        // recognised and anything else, null included, falls to UNOWN.
        val payroll = v2("DEC", 1, 3, 2, null)
        assertEquals(PayrollType.THIRTEENTH, payroll.payrollType)
        assertEquals(
            listOf(PostingType.EARNING, PostingType.DISCOUNT, PostingType.UNOWN, PostingType.UNOWN),
            payroll.events.map { it.postingType }
        )
        // FOL, PLR and a null type map to PAYROLL, PROFIT_SHARING and ADDITIONAL, so a missing
        // type does not fail the mapping.
        assertEquals(PayrollType.PAYROLL, v2("FOL").payrollType)
        assertEquals(PayrollType.PROFIT_SHARING, v2("PLR").payrollType)
        assertEquals(PayrollType.ADDITIONAL, v2(null).payrollType)

        // the older list: "holerite" is the address of the PDF; a missing date stays missing
        val v1 = Gson().fromJson("""{"id":3,"holerite":"http://h/3.pdf","tipo":"FOL"}""", PayrollResponse::class.java).toDomain()
        assertEquals("http://h/3.pdf", v1.payrollPdfUrl)
        assertNull(v1.payrollDate)
    }

    @Test
    fun payrollSurvivesAParcelRoundTrip() {
        // copy sets the PDF address and role, so fields the mapper left empty are carried through
        // the parcel as well.
        val payroll = v2("PLR", 1, 3).copy(payrollPdfUrl = "http://h/7.pdf", role = "Caixa")
        val parcel = Parcel.obtain()
        // Writing leaves the read position at the end of the data, so it has to be reset to 0
        // before createFromParcel can read from the start.
        payroll.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // Data-class equality compares every constructor property, so a field written and read in
        // a different order makes this fail.
        assertEquals(payroll, PayrollV2Dto.createFromParcel(parcel))
        // Returns the parcel to the platform pool once the check is done.
        parcel.recycle()
    }

    @Test
    fun itemsWithoutAnAddressShowTheEmptyUrlDialogInsteadOfOpening() {
        // Set only by emptyUrlCallback, so it stays false unless the list takes the no-address
        // branch.
        var emptyUrl = false
        val payroll = v2("FOL") // no payrollPdfUrl
        rule.setContent {
            val nav = rememberNavController()
            // Both screens share one Column and one NavController, so a single setContent covers
            // both empty-address branches.
            androidx.compose.foundation.layout.Column {
                // isNativeDetail false selects the web path, which needs a PDF address. Without
                // one, the list calls emptyUrlCallback instead of navigating.
                PayrollV2Content(
                    payrolls = listOf(payroll),
                    isNativeDetail = false,
                    emptyUrlCallback = { emptyUrl = true },
                    navHostController = nav
                )
                // Status true with a 2023 report whose address is empty: the year is listed, but
                // tapping it must show the not-yet-available message.
                IncomeAuthenticated(
                    navController = nav,
                    state = IncomeReportUIState(status = true, incomeReport = listOf(IncomeReport("", 2023))),
                    onPasswordResult = {},
                    onRefresh = {}
                )
            }
        }
        rule.onNodeWithText("Ver holerite").performClick()
        // Lets the click's effects settle before the flag is read.
        rule.waitForIdle()
        assertTrue(emptyUrl)
        rule.onNodeWithText("Ano-calendário 2023").performClick()
        rule.onNodeWithText("O informe ainda não está disponível. Tente novamente mais tarde.").assertExists()
    }
}
