/*
 * Fills a Koin module with one singleton definition per repository type. Each nested object is a
 * factory of type (Scope, ParametersHolder) -> T that builds one repository by resolving its
 * collaborators from the scope by type, and ignores the parameters. invoke(module) then hands each
 * factory to module.single, passing the definition's scope as this and its parameters as it. This
 * module does not define the service, preference, work-manager and session types pulled here, so
 * the Koin app that loads it must also load modules that provide them, or the first lookup of a
 * dependent repository throws.
 */
package br.com.zenvolin.meuatacadao.data.di

import br.com.zenvolin.meuatacadao.commons.workmanager.OfflineClockInRepository
import br.com.zenvolin.meuatacadao.data.remote.service.AuthApiService
import br.com.zenvolin.meuatacadao.data.remote.service.AppApiService
import br.com.zenvolin.meuatacadao.data.local.datastore.firebase.FirebasePreferencesDao
import br.com.zenvolin.meuatacadao.design.components.feedback.repository.FeedbackRepository
import br.com.zenvolin.meuatacadao.feature.captcha.repository.CaptchaRepository
import br.com.zenvolin.meuatacadao.feature.clockin.repository.ClockInFinalizeRepository
import br.com.zenvolin.meuatacadao.feature.clockin.repository.ClockInRepository
import br.com.zenvolin.meuatacadao.feature.clockin.repository.ClockInRegisterRepository
import br.com.zenvolin.meuatacadao.feature.announcements.repository.AnnouncementRepository
import br.com.zenvolin.meuatacadao.feature.comments.repository.CommentsRepository
import br.com.zenvolin.meuatacadao.feature.firstaccess.repository.FirstAccessRepository
import br.com.zenvolin.meuatacadao.feature.forgot.repository.ForgotRepository
import br.com.zenvolin.meuatacadao.feature.home.repository.HomeRepository
import br.com.zenvolin.meuatacadao.feature.income.repository.IncomeReportRepository
import br.com.zenvolin.meuatacadao.feature.login.repository.LoginRepository
import br.com.zenvolin.meuatacadao.feature.payroll.PayrollRepository
import br.com.zenvolin.meuatacadao.feature.profile.repository.ProfileRepository
import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.repository.ChangePasswordRepository
import br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.repository.SettingsAndAdjustmentsRepository
import br.com.zenvolin.meuatacadao.feature.termsAndPolicies.repository.TermsAndPoliciesRepository
import br.com.zenvolin.meuatacadao.feature.vacation.repository.VacationRepository
import br.com.zenvolin.meuatacadao.feature.vt.repository.VtRepository
import br.com.zenvolin.meuatacadao.feature.workscale.repository.WorkScaleRepository
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Registers every repository of the app as a Koin singleton.
object DataModuleConfig : (Module) -> Unit {

    /**
     * Needs nothing from the scope, so this repository resolves even when no API service is
     * registered.
     */
    object CaptchaRepositoryDefinition : (Scope, ParametersHolder) -> CaptchaRepository {
        override fun invoke(scope: Scope, params: ParametersHolder): CaptchaRepository {
            return CaptchaRepository()
        }
    }

    /**
     * Both the API service and the preferences DAO are looked up when the singleton is first
     * requested, not when the module loads.
     */
    object FeedbackRepositoryDefinition : (Scope, ParametersHolder) -> FeedbackRepository {
        override fun invoke(scope: Scope, params: ParametersHolder): FeedbackRepository {
            return FeedbackRepository(
                appApiService = scope.get<AppApiService>(),
                firebasePreferences = scope.get<FirebasePreferencesDao>()
            )
        }
    }

    /**
     * Takes both the app and the auth API services; the named arguments keep the mapping right if
     * the constructor reorders its parameters.
     */
    object ProfileRepositoryDefinition : (Scope, ParametersHolder) -> ProfileRepository {
        override fun invoke(scope: Scope, params: ParametersHolder): ProfileRepository {
            return ProfileRepository(
                appApiService = scope.get<AppApiService>(),
                authApiService = scope.get<AuthApiService>()
            )
        }
    }

    /**
     * Along with the feedback definition, this is the only one here that pulls
     * FirebasePreferencesDao, so both fail together if that DAO is not provided.
     */
    object HomeRepositoryDefinition : (Scope, ParametersHolder) -> HomeRepository {
        override fun invoke(scope: Scope, params: ParametersHolder): HomeRepository {
            return HomeRepository(
                apiService = scope.get<AppApiService>(),
                authApiService = scope.get<AuthApiService>(),
                firebasePreferences = scope.get<FirebasePreferencesDao>()
            )
        }
    }

    /**
     * Despite its name this produces ChangePasswordRepository, which needs only the auth service;
     * SettingsAndAdjustmentsRepository comes from the next definition.
     */
    object SettingsRepositoryDefinition : (Scope, ParametersHolder) -> ChangePasswordRepository {
        override fun invoke(scope: Scope, params: ParametersHolder): ChangePasswordRepository {
            return ChangePasswordRepository(
                authApiService = scope.get<AuthApiService>()
            )
        }
    }

    /**
     * Registered under SettingsAndAdjustmentsRepository, separate from the change-password
     * singleton above, so the two never share an instance.
     */
    object SettingsAdjustmentsRepositoryDefinition : (Scope, ParametersHolder) -> SettingsAndAdjustmentsRepository {
        override fun invoke(scope: Scope, params: ParametersHolder): SettingsAndAdjustmentsRepository {
            return SettingsAndAdjustmentsRepository(
                apiService = scope.get<AppApiService>(),
                authApiService = scope.get<AuthApiService>()
            )
        }
    }

    /**
     * Needs only the auth service, so it can be built without AppApiService being registered.
     */
    object TermsRepositoryDefinition : (Scope, ParametersHolder) -> TermsAndPoliciesRepository {
        override fun invoke(scope: Scope, params: ParametersHolder): TermsAndPoliciesRepository {
            return TermsAndPoliciesRepository(authApiService = scope.get<AuthApiService>())
        }
    }

    object IncomeRepositoryDefinition : (Scope, ParametersHolder) -> IncomeReportRepository {
        override fun invoke(scope: Scope, params: ParametersHolder): IncomeReportRepository {
            return IncomeReportRepository(apiService = scope.get<AppApiService>())
        }
    }

    /**
     * LoginViewModel resolves this same singleton together with the change-password, forgot and
     * captcha repositories.
     */
    object LoginRepositoryDefinition : (Scope, ParametersHolder) -> LoginRepository {
        override fun invoke(scope: Scope, params: ParametersHolder): LoginRepository {
            return LoginRepository(
                apiService = scope.get<AppApiService>(),
                authApiService = scope.get<AuthApiService>()
            )
        }
    }

    /**
     * Passes the service positionally, so this call depends on AppApiService being the type of
     * ForgotRepository's first constructor parameter.
     */
    object ForgotRepositoryDefinition : (Scope, ParametersHolder) -> ForgotRepository {
        override fun invoke(scope: Scope, params: ParametersHolder): ForgotRepository {
            return ForgotRepository(scope.get<AppApiService>())
        }
    }

    /**
     * Despite the Dao name this builds ClockInRegisterRepository; the untyped get() takes its type
     * from the constructor parameter, so that type must have its own Koin definition, which this
     * module does not supply.
     */
    object ClockInDaoRepositoryDefinition : (Scope, ParametersHolder) -> ClockInRegisterRepository {
        override fun invoke(scope: Scope, params: ParametersHolder): ClockInRegisterRepository {
            return ClockInRegisterRepository(scope.get())
        }
    }

    /**
     * Named for records but returns ClockInFinalizeRepository, a different singleton from the
     * register and remote ones.
     */
    object ClockInRecordRepositoryDefinition : (Scope, ParametersHolder) -> ClockInFinalizeRepository {
        override fun invoke(scope: Scope, params: ParametersHolder): ClockInFinalizeRepository {
            return ClockInFinalizeRepository(appApiService = scope.get<AppApiService>())
        }
    }

    /**
     * Returns the plain ClockInRepository, backed only by the app API service.
     */
    object ClockInRemoteRepositoryDefinition : (Scope, ParametersHolder) -> ClockInRepository {
        override fun invoke(scope: Scope, params: ParametersHolder): ClockInRepository {
            return ClockInRepository(appApiService = scope.get<AppApiService>())
        }
    }

    object PayrollRepositoryDefinition : (Scope, ParametersHolder) -> PayrollRepository {
        override fun invoke(scope: Scope, params: ParametersHolder): PayrollRepository {
            return PayrollRepository(appApiService = scope.get<AppApiService>())
        }
    }

    /**
     * Builds OfflineClockInRepository, not a WorkManager. Its workManager and sessionSource
     * arguments are resolved from the inferred constructor types and must come from another
     * module. Its two repository arguments are the singletons registered here, so first use of
     * this object also creates them if they do not exist yet.
     */
    object WorkManagerDefinition : (Scope, ParametersHolder) -> OfflineClockInRepository {
        override fun invoke(scope: Scope, params: ParametersHolder): OfflineClockInRepository {
            return OfflineClockInRepository(
                workManager = scope.get(),
                clockInRegisterRepository = scope.get<ClockInRegisterRepository>(),
                firstAccessRepository = scope.get<FirstAccessRepository>(),
                sessionSource = scope.get()
            )
        }
    }

    object VtRepositoryDefinition : (Scope, ParametersHolder) -> VtRepository {
        override fun invoke(scope: Scope, params: ParametersHolder): VtRepository {
            return VtRepository(appApiService = scope.get<AppApiService>())
        }
    }

    object VacationRepositoryDefinition : (Scope, ParametersHolder) -> VacationRepository {
        override fun invoke(scope: Scope, params: ParametersHolder): VacationRepository {
            return VacationRepository(appApiService = scope.get<AppApiService>())
        }
    }

    /**
     * This singleton is also injected into OfflineClockInRepository, so a change here reaches the
     * offline clock-in path as well.
     */
    object FirstAccessRepositoryDefinition : (Scope, ParametersHolder) -> FirstAccessRepository {
        override fun invoke(scope: Scope, params: ParametersHolder): FirstAccessRepository {
            return FirstAccessRepository(appApiService = scope.get<AppApiService>())
        }
    }

    object AnnouncementsRepositoryDefinition : (Scope, ParametersHolder) -> AnnouncementRepository {
        override fun invoke(scope: Scope, params: ParametersHolder): AnnouncementRepository {
            return AnnouncementRepository(appApiService = scope.get<AppApiService>())
        }
    }

    /**
     * The constructor parameter is named api rather than appApiService, and the named argument
     * must follow that name.
     */
    object CommentsRepositoryDefinition : (Scope, ParametersHolder) -> CommentsRepository {
        override fun invoke(scope: Scope, params: ParametersHolder): CommentsRepository {
            return CommentsRepository(api = scope.get<AppApiService>())
        }
    }

    /**
     * Needs both the app and the auth service.
     */
    object WorkScaleRepositoryDefinition : (Scope, ParametersHolder) -> WorkScaleRepository {
        override fun invoke(scope: Scope, params: ParametersHolder): WorkScaleRepository {
            return WorkScaleRepository(appApiService = scope.get<AppApiService>(), authApiService = scope.get<AuthApiService>())
        }
    }

    /**
     * with(module) lets each single call target the passed module; inside every lambda this is the
     * resolving Scope and it is the ParametersHolder, which each definition receives but does not
     * read.
     */
    override fun invoke(module: Module) {
        with(module) {
            // Each single is created lazily on its first lookup and then reused, so the listing
            // order does not decide creation order or whether a dependency declared later is
            // available.
            single<CaptchaRepository> { CaptchaRepositoryDefinition.invoke(this, it) }

            single<FeedbackRepository> { FeedbackRepositoryDefinition.invoke(this, it) }

            single<ProfileRepository> { ProfileRepositoryDefinition.invoke(this, it) }

            single<HomeRepository> { HomeRepositoryDefinition.invoke(this, it) }

            single<ChangePasswordRepository> { SettingsRepositoryDefinition.invoke(this, it) }

            single<SettingsAndAdjustmentsRepository> { SettingsAdjustmentsRepositoryDefinition.invoke(this, it) }

            single<TermsAndPoliciesRepository> { TermsRepositoryDefinition.invoke(this, it) }

            single<IncomeReportRepository> { IncomeRepositoryDefinition.invoke(this, it) }

            single<LoginRepository> { LoginRepositoryDefinition.invoke(this, it) }

            single<ForgotRepository> { ForgotRepositoryDefinition.invoke(this, it) }

            // This one instance is shared by ClockInRegisterViewModel and
            // OfflineClockInRepository.
            single<ClockInRegisterRepository> { ClockInDaoRepositoryDefinition.invoke(this, it) }

            single<ClockInFinalizeRepository> { ClockInRecordRepositoryDefinition.invoke(this, it) }

            single<ClockInRepository> { ClockInRemoteRepositoryDefinition.invoke(this, it) }

            single<PayrollRepository> { PayrollRepositoryDefinition.invoke(this, it) }

            // Depends on the ClockInRegisterRepository and FirstAccessRepository singletons
            // declared in this block.
            single<OfflineClockInRepository> { WorkManagerDefinition.invoke(this, it) }

            single<VtRepository> { VtRepositoryDefinition.invoke(this, it) }

            single<VacationRepository> { VacationRepositoryDefinition.invoke(this, it) }

            single<FirstAccessRepository> { FirstAccessRepositoryDefinition.invoke(this, it) }

            single<AnnouncementRepository> { AnnouncementsRepositoryDefinition.invoke(this, it) }

            single<CommentsRepository> { CommentsRepositoryDefinition.invoke(this, it) }

            // The type in angle brackets is the lookup key, so consumers must ask for
            // WorkScaleRepository exactly as written.
            single<WorkScaleRepository> { WorkScaleRepositoryDefinition.invoke(this, it) }
        }
    }
}
