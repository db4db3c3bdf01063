/*
 * Holds the mutable state of the login screen, grouped by step: registration check, brand choice,
 * login, password entry, password rules and password change. The fields are public vars on a data
 * class, so callers can change them in place or through copy. Nullable loading flags allow null as
 * a third value besides true and false. Error texts default to either empty strings or null,
 * depending on the field.
 */
package br.com.zenvolin.meuatacadao.feature.login.state

import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.feature.login.model.Brand

/**
 * Both alert title fields hold string resource ids and default to the change-password dialog
 * title.
 */
data class LoginUiState(
    var registryText: String? = null,

    var registryLoading: Boolean? = null,
    var registryValidData: Boolean = false,
    var registryError: String = "",
    var registryTitleErrorAlert: Int = R.string.alert_change_password_dialog_title,
    var registryMsgErrorAlert: String? = null,

    var brandsLoading: Boolean? = null,
    var brands: List<Brand>? = null,
    var brandSelected: Brand? = null,
    var brandId: Int? = null,
    var brandError: Boolean = false,

    var loginLoading: Boolean? = null,
    var loginTitleErrorAlert: Int = R.string.alert_change_password_dialog_title,
    var loginMsgErrorAlert: String? = null,
    var loginValidData: Boolean = false,

    var passwordText: String? = null,
    var passwordError: String = "",

    var rulesLoading: Boolean = false,

    var newPasswordText: String? = null,

    var rulesError: String? = null,
    var changePasswordError: String? = null,
    var changePasswordLoading: Boolean = false,
    var changePasswordSuccess: Boolean = false,

) {
    /**
     * Every field is listed; brands and brandSelected print through Brand.toString, so they appear
     * as descriptions only.
     */
    override fun toString(): String {
        return "LoginUiState(registryText=$registryText, registryloading=$registryLoading, registryValidData=$registryValidData, registryError=$registryError, registryTitleErrorAlert=$registryTitleErrorAlert, registryMsgErrorAlert=$registryMsgErrorAlert, brandsLoading=$brandsLoading, brands=$brands, brandSelected=$brandSelected, brandId=$brandId, brandError=$brandError, loginLoading=$loginLoading, loginTitleErrorErrorAlert=$loginTitleErrorAlert, loginMsgErrorAlert=$loginMsgErrorAlert, loginValidData=$loginValidData, passwordText=$passwordText, passwordError=$passwordError, rulesLoading=$rulesLoading, newPasswordText=$newPasswordText, rulesError=$rulesError, changePasswordError=$changePasswordError, changePasswordLoading=$changePasswordLoading, changePasswordSuccess=$changePasswordSuccess)"
    }
}
