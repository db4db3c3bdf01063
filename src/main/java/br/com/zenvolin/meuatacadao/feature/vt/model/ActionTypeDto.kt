/*
 * Action type with its description and numeric id, both non-null.
 */
package br.com.zenvolin.meuatacadao.feature.vt.model

data class ActionTypeDto(
    val description: String,
    val id: Int
)
