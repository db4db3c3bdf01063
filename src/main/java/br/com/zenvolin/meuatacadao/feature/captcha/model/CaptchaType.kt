package br.com.zenvolin.meuatacadao.feature.captcha.model

/**
 * The reCAPTCHA action each request is scored under; actionName is the custom action's name.
 */
enum class CaptchaType(val actionName: String) {
    LOGIN("login"),
    SIGNUP("signup"),
    PASSWORD_RESET("password_reset")
}
