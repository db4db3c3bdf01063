/*
 * Body for the personal-data validation request. Every property is nullable and mutable so it can
 * be filled field by field, and Gson writes each one under its SerializedName key.
 */
package br.com.zenvolin.meuatacadao.feature.firstaccess.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
@Parcelize
class ValidadePersonalRequest : Parcelable {

    @SerializedName("registry")
    var registry: String? = null

    @SerializedName("password")
    var password: String? = null

    @SerializedName("brand")
    var brand: Int? = null

    @SerializedName("document")
    var document: String? = null

    @SerializedName("birthYear")
    var birthYear: Int? = null

    @SerializedName("admissionYear")
    var admissionYear: Int? = null

    @SerializedName("acceptTerms")
    var acceptTerms: Boolean? = null

    @SerializedName("captcha")
    var captcha: String? = null
}
