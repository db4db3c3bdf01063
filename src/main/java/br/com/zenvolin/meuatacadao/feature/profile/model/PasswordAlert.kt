/*
 * Item of UserProfile.passwordAlerts; both fields are nullable and default to null.
 */
package br.com.zenvolin.meuatacadao.feature.profile.model

data class PasswordAlert(
    val silenced:Boolean? = null,
    val alertDay:Long? = null
)
