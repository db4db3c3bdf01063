/*
 * Holds login credentials; its text form shows registration and company number but masks the
 * password.
 */
package br.com.zenvolin.meuatacadao.feature.login.model

data class AccountCredentials(
    val registration: String,
    val companyNumber: Int,
    val password: String
) {
    override fun toString(): String {
        return "AccountCredentialsDto(registration=$registration, companyNumber=$companyNumber, password=***)"
    }
}
