/*
 * Pairs a registry string with an integer brand as a JSON recovery request; being Parcelable, it
 * can travel in an Intent or Bundle.
 */
package br.com.zenvolin.meuatacadao.data.remote.request.forgot

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class RecoveryRequest(
    @SerializedName("registry") val registry: String,
    @SerializedName("brand") val brand: Int
):Parcelable
