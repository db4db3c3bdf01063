/*
 * Holds a current and a replacement password for Gson to write as a JSON body; both fields are
 * mutable and may stay null.
 */
package br.com.zenvolin.meuatacadao.data.remote.request.changepassword

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ChangePasswordRequest(
    @SerializedName("oldPassword")
    var oldPassword: String? = null,
    @SerializedName("newPassword")
    var newPassword: String? = null
)
