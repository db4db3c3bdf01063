/*
 * Builds an AnnouncementsViewModel for Koin, as a function of the resolving scope and the
 * definition parameters; its one dependency, AnnouncementRepository, comes from that scope.
 */
package br.com.zenvolin.meuatacadao.data.di

import br.com.zenvolin.meuatacadao.feature.announcements.repository.AnnouncementRepository
import br.com.zenvolin.meuatacadao.feature.announcements.viewmodel.AnnouncementsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory estática do [AnnouncementsViewModel].
 */
class AnnouncementsViewModelFactory : Function2<Scope, ParametersHolder, AnnouncementsViewModel> {
    /**
     * Returns a new ViewModel on every call; get throws if the scope cannot resolve an
     * AnnouncementRepository, and then nothing is built.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): AnnouncementsViewModel =
        AnnouncementsViewModel(
            repository = p1.get<AnnouncementRepository>(),
        )

    companion object {
        /** Instância única compartilhada (factories Koin estáticas: sem estado próprio). */
        val instance = AnnouncementsViewModelFactory()
    }
}
