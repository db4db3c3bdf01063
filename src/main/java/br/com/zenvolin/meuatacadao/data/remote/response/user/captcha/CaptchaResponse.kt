/*
 * Holds a captcha verification reply parsed by Gson; every field is nullable, so missing JSON keys
 * arrive as null.
 */
package br.com.zenvolin.meuatacadao.data.remote.response.user.captcha

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from renaming fields that Gson fills by reflection.
 */
@Keep
data class CaptchaResponse(
    @SerializedName("apk_package_name")
    val apkPackageName: String?,
    @SerializedName("challenge_ts")
    val challengeTs: String?,
    @SerializedName("error-codes")
    val errorCodes: List<String>?,
    @SerializedName("success")
    val success: Boolean?
)
