/*
 * Declares the Koin dependency graph: feature repositories, local storage objects and a shared
 * module, which getModules combines into one list. Each constructor argument is filled by get(),
 * which Koin resolves by type when the instance is first built. Every type requested here must
 * therefore be declared in some loaded module, or the lookup fails at runtime. Repositories and
 * the clock-in DAO are singletons, while the preference DAOs are rebuilt on every injection.
 */
package br.com.zenvolin.meuatacadao.data.di

import androidx.datastore.core.DataStore
import br.com.zenvolin.meuatacadao.HideFeedback
import br.com.zenvolin.meuatacadao.commons.workmanager.OfflineClockInRepository
import br.com.zenvolin.meuatacadao.data.local.datastore.FeedbackPreferencesDao
import br.com.zenvolin.meuatacadao.data.local.datastore.feedbackPreferencesStore
import br.com.zenvolin.meuatacadao.data.local.datastore.firebase.FirebasePreferencesDao
import br.com.zenvolin.meuatacadao.data.local.db.AppDb
import br.com.zenvolin.meuatacadao.design.components.feedback.repository.FeedbackRepository
import br.com.zenvolin.meuatacadao.feature.announcements.repository.AnnouncementRepository
import br.com.zenvolin.meuatacadao.feature.captcha.repository.CaptchaRepository
import br.com.zenvolin.meuatacadao.feature.clockin.repository.ClockInFinalizeRepository
import br.com.zenvolin.meuatacadao.feature.clockin.repository.ClockInMenuRepositoryImpl
import br.com.zenvolin.meuatacadao.feature.clockin.repository.ClockInRegisterRepository
import br.com.zenvolin.meuatacadao.feature.clockin.repository.ClockInRepository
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
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

object AppModules {
    /**
     * Every entry here is a single, so one instance per type is created on first request and
     * reused afterwards.
     */
    val featureModule = module {
        single { ForgotRepository(get()) }

        single {
            ClockInRegisterRepository(
                get(),
                get()
            )
        }

        single {
            ClockInFinalizeRepository(
                get()
            )
        }
        // This is registered only under the ClockInRepository interface, so callers must inject
        // that type; asking for ClockInMenuRepositoryImpl directly finds no definition.
        single<ClockInRepository> { ClockInMenuRepositoryImpl(get()) }
        single { PayrollRepository(get()) }
        single { OfflineClockInRepository(get(), get()) }
        single { VtRepository(get()) }
        single { VacationRepository(get()) }
        single { FirstAccessRepository(get()) }
        single { AnnouncementRepository(get()) }
        // It is built from the Application itself rather than from another definition, so the Koin
        // Android context must be set before this is resolved.
        single { CaptchaRepository(androidApplication()) }
        single { CommentsRepository(get()) }
        single { WorkScaleRepository(get()) }
        single { FeedbackRepository(get(), get()) }
        single { ProfileRepository(get(), get()) }
        single { HomeRepository(get(), get(), get()) }
        single { ChangePasswordRepository(get()) }
        single { SettingsAndAdjustmentsRepository(get(), get()) }
        single { TermsAndPoliciesRepository(get()) }
        single { IncomeReportRepository(get()) }
        single { LoginRepository(get(), get()) }
    }

    val localDataModule = module {
        single { androidContext().feedbackPreferencesStore }
        // factory yields a new DAO on each injection, and the explicit type argument selects the
        // DataStore<HideFeedback> registered above.
        factory { FeedbackPreferencesDao(get<DataStore<HideFeedback>>()) }
        factory { FirebasePreferencesDao(androidContext()) }
        single {
            // AppDb must be registered with the "db" qualifier, since an unqualified AppDb
            // definition would not match this lookup.
            get<AppDb>(named("db")).clockInDao()
        }
    }

    val sharedModule = module {
        AppViewModelModule(this)
    }

    /**
     * Returns all four modules together so they can be loaded as one set.
     */
    fun getModules() = listOf(
        appModule,
        featureModule,
        localDataModule,
        sharedModule
    )
}
