/*
 * Loads the terms-and-policies content from the repository as soon as the view model is created
 * and exposes it as a read-only StateFlow of UI state. Each ApiResult the repository emits is
 * merged into the current state through update and copy, so only the field tied to that result
 * kind changes and the other fields keep their earlier values.
 */
package br.com.zenvolin.meuatacadao.feature.termsAndPolicies.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.zenvolin.meuatacadao.data.remote.ApiResult
import br.com.zenvolin.meuatacadao.feature.termsAndPolicies.model.TermsAndPoliciesType
import br.com.zenvolin.meuatacadao.feature.termsAndPolicies.repository.TermsAndPoliciesRepository
import br.com.zenvolin.meuatacadao.feature.termsAndPolicies.state.TermsAndPoliciesUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TermsAndPoliciesViewModel(val repository: TermsAndPoliciesRepository) : ViewModel() {

    private val mutableState = MutableStateFlow(TermsAndPoliciesUiState(false))
    val state: StateFlow<TermsAndPoliciesUiState> = mutableState.asStateFlow()
    var terms: TermsAndPoliciesType? = null

    // Runs after the state above exists, so the first result always has a state to update.
    init {
        getContent()
    }

    fun getContent() {
        // The collection runs in viewModelScope, so it is cancelled when the view model is
        // cleared; calling this again starts a second collector alongside the first.
        viewModelScope.launch {
            repository.getTermsAndPolicies().collect { result ->
                when (result) {
                    is ApiResult.Success -> mutableState.update {
                        it.copy(content = result.data)
                    }
                    is ApiResult.Failure -> mutableState.update {
                        it.copy(error = result.code)
                    }
                    is ApiResult.Loading -> mutableState.update {
                        // The loading flag is taken from the result's isSuccess value rather than
                        // set to a fixed true or false.
                        it.copy(loading = result.isSuccess)
                    }
                }

            }
        }
    }
}
