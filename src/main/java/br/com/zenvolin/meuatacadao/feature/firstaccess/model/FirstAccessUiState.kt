/*
 * Snapshot of the first-access form: the raw field texts, the chosen brand, the brand list and one
 * error string per field, where an empty string means that field has no error.
 */
package br.com.zenvolin.meuatacadao.feature.firstaccess.model

import br.com.zenvolin.meuatacadao.feature.login.model.Brand

data class FirstAccessUiState(
    var loading: Boolean = false,
    val brands: List<Brand>? = null,
    val registryText: String? = null,
    val documentText: String? = null,
    val birthYearText: String? = null,
    val admissionYearText: String? = null,
    val brand: Brand? = null,
    val registryError: String = "",
    val documentError: String = "",
    val birthYearError: String = "",
    val admissionYearError: String = "",
    val brandError: String = "",
    val msgErrorAlert: String? = null,
) {
    /**
     * Checks only the five field errors, so loading and msgErrorAlert never make this true.
     */
    fun hasErrors(): Boolean {
        return registryError.isNotEmpty() ||
                documentError.isNotEmpty() ||
                birthYearError.isNotEmpty() ||
                admissionYearError.isNotEmpty() ||
                brandError.isNotEmpty()
    }
}
