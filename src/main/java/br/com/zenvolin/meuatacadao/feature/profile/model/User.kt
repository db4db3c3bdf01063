package br.com.zenvolin.meuatacadao.feature.profile.model

import java.util.ArrayList
import java.util.Date

/**
 * Every field has a default, so UserProfile() needs no arguments: ids and statuses are -1, text is empty,
 * password data null.
 */
data class UserProfile(
    val id: Int = -1,
    val registration: String = "",
    val companyNumber: Int = -1,
    val name: String = "",
    val isFirstAccess: Boolean = false,
    val photoBucket: String = "",
    val photoObject: String = "",
    val photoPerfil: String = "",
    val statusUpdateEmail: Int = -1,
    val statusUpdatePhone: Int = -1,
    val passwordExpire: Date? = null,
    val expireDays: Int? = null,
    val passwordAlerts: ArrayList<PasswordAlert>? = null,
    val hasEmail: Boolean = false
)

/**
 * The login flow reads the same user, fetched from user/v1/me, under this name.
 */
typealias LoginProfile = UserProfile
