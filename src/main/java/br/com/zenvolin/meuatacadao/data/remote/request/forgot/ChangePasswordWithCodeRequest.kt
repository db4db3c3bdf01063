/*
 * Bundles a code, a captcha value and a new password as one JSON request. Being Parcelable, it can
 * also be passed between Android components.
 */
package br.com.zenvolin.meuatacadao.data.remote.request.forgot

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ChangePasswordWithCodeRequest(
    @SerializedName("code") val code: String,
    @SerializedName("captcha") val captcha: String,
    @SerializedName("newPassword") val newPassword:String
):Parcelable
