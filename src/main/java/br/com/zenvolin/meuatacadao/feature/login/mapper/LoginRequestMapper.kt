/*
 * Maps login models to and from network forms: credentials become a revalidation request, and a
 * revalidation reply becomes a plain access flag.
 */
package br.com.zenvolin.meuatacadao.feature.login.mapper

import br.com.zenvolin.meuatacadao.data.remote.request.login.RevalidateLoginRequest
import br.com.zenvolin.meuatacadao.feature.login.model.AccountCredentials
import br.com.zenvolin.meuatacadao.feature.login.model.RevalidateAccessDto
import br.com.zenvolin.meuatacadao.feature.login.model.RevalidateAccessResponse

/**
 * Arguments are positional: registration, company number as decimal text (for example 12 becomes
 * "12"), then password.
 */
fun AccountCredentials.toRevalidateLoginRequest(): RevalidateLoginRequest {

    return RevalidateLoginRequest(
        registration,
        companyNumber.toString(),
        password
    )
}

/**
 * A missing flag counts as invalid access.
 */
fun RevalidateAccessResponse.toAccessStatus(): RevalidateAccessDto =
    RevalidateAccessDto(isValidAccess ?: false)
