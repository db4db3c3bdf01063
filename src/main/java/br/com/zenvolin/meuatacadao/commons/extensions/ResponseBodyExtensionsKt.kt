package br.com.zenvolin.meuatacadao.commons.extensions

import br.com.zenvolin.meuatacadao.data.remote.BodyError
import okhttp3.ResponseBody

/**
 * Maps an error response body onto BodyError through EmailValidator.fromJson.
 */
fun ResponseBody.toBodyError(): BodyError {
    return EmailValidator.fromJson(l(), BodyError::class.java)
}
