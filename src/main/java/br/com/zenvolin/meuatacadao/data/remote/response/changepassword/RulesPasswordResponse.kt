package br.com.zenvolin.meuatacadao.data.remote.response.changepassword

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Password rules of GET password/v1: one item per rule type, each enabled or not, with its amount.
 */
@Keep
data class RulesPasswordResponse(
    @SerializedName("content")
    val content: List<Item>? = null
) {
    @Keep
    data class Item(
        @SerializedName("type")
        val type: Type,
        @SerializedName("enabled")
        val enabled: Boolean,
        @SerializedName("value")
        val value: Int? = null
    )

    enum class Type { CHAR_AMOUNT, UPPERCASE_AMOUNT, LOWERCASE_AMOUNT, NUMBER_AMOUNT, SPECIAL_AMOUNT }
}
