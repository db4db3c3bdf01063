/*
 * Registers the app's view models with Koin by mapping each view-model type to the function that
 * builds it. The object is itself a (Module) -> Unit, so it can be handed to a module declaration,
 * where invoke runs defineViewModels on the module being built. Each definition receives the
 * resolving Scope and ParametersHolder and pulls its dependencies from that scope, so nothing is
 * constructed while the module is declared. A missing dependency therefore shows up only when that
 * view model is first requested, not when the module loads.
 */
package br.com.zenvolin.meuatacadao.data.di

import br.com.zenvolin.meuatacadao.feature.biometric.RevalidateAccessViewModel
import br.com.zenvolin.meuatacadao.feature.changepassword.viewmodel.ComponentChangePasswordViewModel
import br.com.zenvolin.meuatacadao.feature.clockin.viewmodel.ClockInFormViewModel
import br.com.zenvolin.meuatacadao.feature.clockin.viewmodel.ClockInJustificationDeclineViewModel
import br.com.zenvolin.meuatacadao.feature.clockin.viewmodel.ClockInJustificationDetailViewModel
import br.com.zenvolin.meuatacadao.feature.clockin.viewmodel.ClockInMenuViewModel
import br.com.zenvolin.meuatacadao.feature.clockin.viewmodel.ClockInRegisterViewModel
import br.com.zenvolin.meuatacadao.feature.comments.viewmodel.CommentsViewModel
import br.com.zenvolin.meuatacadao.feature.firstaccess.viewmodel.FirstAccessStep1ViewModel
import br.com.zenvolin.meuatacadao.feature.firstaccess.viewmodel.FirstAccessViewModel
import br.com.zenvolin.meuatacadao.feature.forgot.viewmodel.ForgotPasswordViewModel
import br.com.zenvolin.meuatacadao.feature.announcements.viewmodel.AnnouncementsViewModel
import br.com.zenvolin.meuatacadao.feature.home.view.alertchangepassword.viewmodel.AlertPasswordExpiringViewModel
import br.com.zenvolin.meuatacadao.feature.income.viewmodel.IncomeReportViewModel
import br.com.zenvolin.meuatacadao.feature.login.viewmodel.LoginViewModel
import br.com.zenvolin.meuatacadao.feature.payroll.presentation.detail.PayrollDetailViewModel
import br.com.zenvolin.meuatacadao.feature.payroll.presentation.list.PayrollV2ViewModel
import br.com.zenvolin.meuatacadao.feature.profile.viewmodel.ProfileViewModel
import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.viewmodel.ChangePasswordViewModel
import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.viewmodel.SettingsAndAdjustmentsViewModel
import br.com.zenvolin.meuatacadao.feature.home.viewmodel.HomeViewModel
import br.com.zenvolin.meuatacadao.feature.termsAndPolicies.viewmodel.TermsAndPoliciesViewModel
import br.com.zenvolin.meuatacadao.feature.vacation.viewmodel.VacationViewModel
import br.com.zenvolin.meuatacadao.feature.vt.viewmodel.VtViewModel
import br.com.zenvolin.meuatacadao.feature.workscale.viewmodel.WorkScaleViewModel
import br.com.zenvolin.meuatacadao.design.components.feedback.viewmodel.FeedbackViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * Kotlin accepts a (Module) -> Unit wherever a Module.() -> Unit is expected, so this object can
 * stand in for a module body without a lambda wrapper.
 */
object AppViewModelModule : (Module) -> Unit {

    /**
     * Hands off to the private extension so the registrations read as a Koin DSL block with the
     * module as receiver.
     */
    override fun invoke(module: Module) {
        module.defineViewModels()
    }

    /**
     * Registers 26 view-model types, each exactly once, so each type resolves to a single
     * definition. Call order here does not matter, because dependencies are looked up only when a
     * definition runs.
     */
    private fun Module.defineViewModels() {

        // Each registration is keyed by its type argument, not by the factory name.
        viewModel<ProfileViewModel>(definition = ProfileMainViewModelFactory.instance)

        viewModel<FeedbackViewModel>(definition = FeedbackViewModelFactory.instance)

        // ChangePasswordViewModelFactory returns ComponentChangePasswordViewModel, so despite its
        // name it cannot serve this settings-package ChangePasswordViewModel.
        viewModel<ChangePasswordViewModel>(definition = SettingsViewModelFactory.instance)

        // Passed as the object itself because the object implements the definition function type
        // directly, while the .instance entries hand over a property of the named factory.
        viewModel<ComponentChangePasswordViewModel>(definition = ChangePasswordViewModelFactory)

        viewModel<TermsAndPoliciesViewModel>(definition = TermsAndPoliciesViewModelFactory)

        viewModel<SettingsAndAdjustmentsViewModel>(definition = SettingsAdjustmentsViewModelFactory)

        viewModel<HomeViewModel>(definition = HomeViewModelFactory)


        viewModel<IncomeReportViewModel>(definition = IncomeViewModelFactory)

        viewModel<LoginViewModel>(definition = LoginViewModelDefinition)

        viewModel<ClockInRegisterViewModel>(definition = ClockInViewModelDefinition)

        viewModel<ClockInMenuViewModel>(definition = ClockInStatusViewModelFactory.instance)

        viewModel<ClockInFormViewModel>(definition = ClockInFormViewModelFactory.instance)

        viewModel<ClockInJustificationDetailViewModel>(definition = ClockInHistoryViewModelFactory.instance)

        viewModel<ClockInJustificationDeclineViewModel>(definition = ClockInSummaryViewModelFactory.instance)

        viewModel<PayrollV2ViewModel>(definition = PayrollListViewModelFactory.instance)

        viewModel<PayrollDetailViewModel>(definition = PayrollDetailViewModelFactory.instance)

        viewModel<VtViewModel>(definition = VtViewModelFactory.instance)



        viewModel<RevalidateAccessViewModel>(definition = BiometricViewModelFactory.instance)

        viewModel<VacationViewModel>(definition = VacationViewModelFactory.instance)

        viewModel<FirstAccessStep1ViewModel>(definition = FirstAccessViewModelFactory.instance)

        viewModel<FirstAccessViewModel>(definition = FirstAccessStartViewModelFactory.instance)

        viewModel<ForgotPasswordViewModel>(definition = ForgotPasswordViewModelFactory.instance)

        viewModel<AnnouncementsViewModel>(definition = AnnouncementsViewModelFactory.instance)

        viewModel<CommentsViewModel>(definition = CommentsViewModelFactory.instance)

        viewModel<AlertPasswordExpiringViewModel>(definition = ChangePasswordAlertViewModelFactory.instance)

        viewModel<WorkScaleViewModel>(definition = WorkScaleViewModelFactory.instance)


    }

}
