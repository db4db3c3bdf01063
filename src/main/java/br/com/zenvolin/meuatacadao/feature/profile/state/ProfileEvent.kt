/*
 * Sealed event hierarchy for the profile screen: actions without data are singleton objects, and
 * events carrying a type string, flag, personal data or avatar file are classes, so a when over
 * ProfileEvent can be exhaustive.
 */
package br.com.zenvolin.meuatacadao.feature.profile.state

import br.com.zenvolin.meuatacadao.feature.profile.model.PersonalDataDto
import java.io.File

sealed class ProfileEvent {

    class TypeSelected(val type: String) : ProfileEvent()

    object Refresh : ProfileEvent()
    object Retry : ProfileEvent()
    object Dismiss : ProfileEvent()
    object Logout : ProfileEvent()
    object Back : ProfileEvent()
    object Save : ProfileEvent()
    object GetUser : ProfileEvent()
    object GetHideFeedback : ProfileEvent()
    object RememberMeLater : ProfileEvent()
    object ResetDialog : ProfileEvent()

    class SetLoading(val loading: Boolean) : ProfileEvent()

    /**
     * Unlike the other payloads, visible is a var, so it can be reassigned after the event is
     * created.
     */
    class FeedbackVisibility(var visible: Boolean) : ProfileEvent()

    class PersonalDataUpdate(val personalData: PersonalDataDto) : ProfileEvent()
    class AvatarSelected(val file: File) : ProfileEvent()
}
