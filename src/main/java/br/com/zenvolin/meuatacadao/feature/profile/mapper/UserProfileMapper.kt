/*
 * Builds a UserProfile from the user info response, replacing missing ids and update statuses with
 * -1, missing texts with empty strings and a missing first-access flag with false, and mapping
 * each password alert through toPasswordAlert.
 */
package br.com.zenvolin.meuatacadao.feature.profile.mapper

import br.com.zenvolin.meuatacadao.commons.extensions.parseDate
import br.com.zenvolin.meuatacadao.data.remote.response.userinfo.UserMeResponse
import br.com.zenvolin.meuatacadao.feature.profile.model.PasswordAlert
import br.com.zenvolin.meuatacadao.feature.profile.model.UserProfile

internal fun UserMeResponse.PasswordAlertResponse.toPasswordAlert(): PasswordAlert {
    return PasswordAlert(
        silenced = silenced,
        alertDay = alertDay
    )
}

internal fun UserMeResponse.toUserProfile(): UserProfile {
    val id = id ?: -1
    val registry = login.registry ?: ""
    val companyId = company?.id ?: -1
    val userName = name ?: ""
    val firstAccess = firstAccess ?: false
    val profilePhoto = profilePhoto ?: ""
    // -1 is used both when personalData is missing and when its status field is null.
    val emailWarning = personalData?.emailUpdate ?: -1
    val phoneWarning = personalData?.phoneUpdate ?: -1
    // hasEmail is false only when both emails are null or empty; for example a null personalData
    // makes both checks true, so hasEmail is false.
    val hasEmail = !(
        personalData?.corporateEmail.isNullOrEmpty() &&
            personalData?.personalEmail.isNullOrEmpty()
        )
    // The pattern expects six fractional-second digits; a null passwordExpire stays null.
    val passwordExpire = passwordExpire?.parseDate(format = "yyyy-MM-dd'T'HH:mm:ss.SSSSSS")
    val expireDays = expireDays
    // A null alert list becomes empty before it is copied into a new ArrayList.
    val passwordAlertDays = passwordAlerts?.map { it.toPasswordAlert() }.orEmpty()
    // No email text is kept here, so only hasEmail tells whether an email exists.
    return UserProfile(
        id = id,
        registration = registry,
        companyNumber = companyId,
        name = userName,
        isFirstAccess = firstAccess,
        photoPerfil = profilePhoto,
        statusUpdateEmail = emailWarning,
        statusUpdatePhone = phoneWarning,
        passwordExpire = passwordExpire,
        expireDays = expireDays,
        passwordAlerts = ArrayList(passwordAlertDays),
        hasEmail = hasEmail
    )
}
