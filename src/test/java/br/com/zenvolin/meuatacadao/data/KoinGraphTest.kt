/*
 * Resolves every screen view model from the running Koin graph, one class at a time, and fails on
 * the first class the graph cannot build. The runner and the StubSession rule prepare the
 * environment before the test body runs. Each lookup goes through koin.get with the concrete
 * class, so the class's real constructor and all its dependencies must resolve. The legacy
 * RetrofitRequest is checked separately, because it reaches its service outside koinViewModel.
 */
package br.com.zenvolin.meuatacadao.data

import androidx.lifecycle.ViewModel
import br.com.zenvolin.meuatacadao.design.components.feedback.viewmodel.FeedbackViewModel
import br.com.zenvolin.meuatacadao.feature.announcements.viewmodel.AnnouncementsViewModel
import br.com.zenvolin.meuatacadao.feature.biometric.RevalidateAccessViewModel
import br.com.zenvolin.meuatacadao.feature.changepassword.viewmodel.ComponentChangePasswordViewModel
import br.com.zenvolin.meuatacadao.feature.clockin.viewmodel.ClockInFormViewModel
import br.com.zenvolin.meuatacadao.feature.clockin.viewmodel.ClockInJustificationDeclineViewModel
import br.com.zenvolin.meuatacadao.feature.clockin.viewmodel.ClockInJustificationDetailViewModel
import br.com.zenvolin.meuatacadao.feature.clockin.viewmodel.ClockInMenuViewModel
import br.com.zenvolin.meuatacadao.feature.clockin.viewmodel.ClockInRegisterViewModel
import br.com.zenvolin.meuatacadao.feature.comments.viewmodel.CommentsViewModel
import br.com.zenvolin.meuatacadao.feature.firstaccess.viewmodel.FirstAccessStep1ViewModel
import br.com.zenvolin.meuatacadao.feature.forgot.viewmodel.ForgotPasswordViewModel
import br.com.zenvolin.meuatacadao.feature.home.view.alertchangepassword.viewmodel.AlertPasswordExpiringViewModel
import br.com.zenvolin.meuatacadao.feature.home.viewmodel.HomeViewModel
import br.com.zenvolin.meuatacadao.feature.income.viewmodel.IncomeReportViewModel
import br.com.zenvolin.meuatacadao.feature.login.viewmodel.LoginViewModel
import br.com.zenvolin.meuatacadao.feature.payroll.presentation.detail.PayrollDetailViewModel
import br.com.zenvolin.meuatacadao.feature.payroll.presentation.list.PayrollV2ViewModel
import br.com.zenvolin.meuatacadao.feature.profile.viewmodel.ProfileViewModel
import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.viewmodel.ChangePasswordViewModel
import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.viewmodel.SettingsAndAdjustmentsViewModel
import br.com.zenvolin.meuatacadao.feature.termsAndPolicies.viewmodel.TermsAndPoliciesViewModel
import br.com.zenvolin.meuatacadao.feature.vacation.viewmodel.VacationViewModel
import br.com.zenvolin.meuatacadao.feature.vt.viewmodel.VtViewModel
import br.com.zenvolin.meuatacadao.feature.workscale.viewmodel.WorkScaleViewModel
import br.com.zenvolin.meuatacadao.legacy.data.remote.RetrofitRequest
import br.com.zenvolin.meuatacadao.host.StubSession
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import br.com.zenvolin.meuatacadao.host.PhoneHost

/**
 * The Application (from the manifest) starts Koin with every module; every view model a screen asks for through
 * koinViewModel/getViewModel is then built from the graph, with its real constructor.
 */
@RunWith(PhoneHost::class)
class KoinGraphTest {
    /**
     * Applied as a JUnit rule, so StubSession's setup and teardown wrap the test method while the
     * graph is in use.
     */
    @get:Rule val stub = StubSession()

    @Test
    fun everyScreenViewModelIsBuiltFromTheGraph() {
        // GlobalContext.get() returns the Koin instance already started for the process and throws
        // if none was started, so a broken application startup fails at this line.
        val koin = GlobalContext.get()
        // A new screen view model must be added to this list to be covered. The lookup uses the
        // class itself as the key, so each definition has to be registered under its own concrete
        // type. A missing definition surfaces as Koin's own exception; the simpleName message only
        // appears when null comes back.
        listOf(
            LoginViewModel::class, RevalidateAccessViewModel::class, FirstAccessStep1ViewModel::class, ForgotPasswordViewModel::class,
            HomeViewModel::class, AlertPasswordExpiringViewModel::class, FeedbackViewModel::class, CommentsViewModel::class,
            AnnouncementsViewModel::class, ProfileViewModel::class, SettingsAndAdjustmentsViewModel::class, ChangePasswordViewModel::class,
            ComponentChangePasswordViewModel::class, TermsAndPoliciesViewModel::class, IncomeReportViewModel::class,
            PayrollV2ViewModel::class, PayrollDetailViewModel::class, ClockInRegisterViewModel::class, ClockInMenuViewModel::class,
            ClockInFormViewModel::class, ClockInJustificationDetailViewModel::class, ClockInJustificationDeclineViewModel::class,
            VtViewModel::class, VacationViewModel::class, WorkScaleViewModel::class,
        ).forEach { type -> assertNotNull(type.simpleName, koin.get<ViewModel>(type)) }
        // the legacy screens reach their service through KoinJavaComponent
        assertNotNull(RetrofitRequest().services)
    }
}
