/*
 * Callback that takes edited personal data, sends it to the view model as an update event and then
 * hides the dialog.
 */
package br.com.zenvolin.meuatacadao.feature.profile.view

import androidx.compose.runtime.MutableState
import br.com.zenvolin.meuatacadao.feature.profile.model.PersonalDataDto
import br.com.zenvolin.meuatacadao.feature.profile.state.ProfileEvent
import br.com.zenvolin.meuatacadao.feature.profile.viewmodel.ProfileViewModel

internal class ProfileUpdatedHandler(
    private val viewModel: ProfileViewModel,
    private val visible: MutableState<Boolean>
) : (PersonalDataDto) -> Unit {

    fun submitProfileUpdate(userProfileUpdated: PersonalDataDto) {
        viewModel.sendIntent(ProfileEvent.PersonalDataUpdate(personalData = userProfileUpdated))
        // The visibility flag is cleared only after sendIntent returns, whatever the event leads
        // to.
        visible.value = false
    }

    override fun invoke(p1: PersonalDataDto) {
        submitProfileUpdate(p1)
    }
}
