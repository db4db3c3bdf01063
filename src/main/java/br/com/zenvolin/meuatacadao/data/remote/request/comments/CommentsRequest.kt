/*
 * Wraps one comment text as a JSON body under the key comentario.
 */
package br.com.zenvolin.meuatacadao.data.remote.request.comments

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CommentsRequest(
    @SerializedName("comentario") val comment:String
)
