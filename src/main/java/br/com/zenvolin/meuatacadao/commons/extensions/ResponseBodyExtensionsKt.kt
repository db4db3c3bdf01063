package br.com.zenvolin.meuatacadao.commons.extensions

import br.com.zenvolin.meuatacadao.data.remote.BodyError
import com.google.gson.Gson
import okhttp3.ResponseBody

/**
 * Maps an error response body onto BodyError through Gson.fromJson.
 */
fun ResponseBody.toBodyError(): BodyError {
    return Gson().fromJson(string(), BodyError::class.java)
}
