package br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.viewmodel

/**
 * Which password flow ChangePasswordScreen runs: first access, forgot password (with a recovery
 * code) or a change by a logged-in user.
 */
enum class LoginStatus {
    FIRST_ACCESS,
    FORGOT_PASSWORD,
    LOGGED
}
