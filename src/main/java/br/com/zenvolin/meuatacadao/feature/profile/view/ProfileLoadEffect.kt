/*
 * Keeps dialog flags in step with the profile state: while loading, it waits for the update flag,
 * and otherwise it copies that flag into the contact flag.
 */
package br.com.zenvolin.meuatacadao.feature.profile.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import br.com.zenvolin.meuatacadao.feature.profile.state.ProfileUiState

/**
 * Executa a lógica de efeitos para carregamento e atualização dos dados do perfil.
 */
private class ProfileLoadEffect(
    private val showLoading: MutableState<Boolean>,
    private val profileState: State<ProfileUiState>,
    private val showSuccess: MutableState<Boolean>,
    private val showContact: MutableState<Boolean>
) {

    fun run() {
        // While loading, a finished update turns loading off and success on; without it, nothing
        // changes and the contact flag is not touched.
        if (showLoading.value) {
            if (profileState.value.personalDataUpdated) {
                showLoading.value = false
                showSuccess.value = true
            }
            return
        }

        // Outside loading, contact is shown exactly when personalDataUpdated is true.
        showContact.value = profileState.value.personalDataUpdated
    }
}
