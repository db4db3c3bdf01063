/*
 * Holds the feature flags read from the remote JSON, mapping its Portuguese keys to English
 * property names; each flag is nullable but starts at false.
 */
package br.com.zenvolin.meuatacadao.data.remote.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FeatureToggleResponse(

    @SerializedName("isPermissaoControlePonto")
    var controlAccessCheckpoint: Boolean? = false,

    @SerializedName("isPermissaoValeTransporte")
    var controlAccessTransportTicket: Boolean? = false,

    @SerializedName("isPermissaoFerias")
    var controlAccessVacation: Boolean? = false,

    @SerializedName("isHoleriteV2")
    var controlHoleriteV2: Boolean? = false

)
