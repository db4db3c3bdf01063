/*
 * Names each app screen by a navigation route string. Patterns with braced segments, such as
 * {registry}/{brand}, declare path arguments that a caller must substitute before navigating.
 */
package br.com.zenvolin.meuatacadao.feature.nav

sealed class AppRoute(val route: String) {

    /**
     * Returning the raw pattern lets a route object be dropped straight into string templates
     * wherever a route string is expected.
     */
    override fun toString(): String = route

    object LoginRoute : AppRoute("login") {}
    object BrandsRoute : AppRoute("brands") {}
    object RegistryRoute : AppRoute("registry") {}
    object FirstAccessStep1Route : AppRoute("firstAccessStep1/{registry}/{brand}") {}
    object FirstAccessStep2Route : AppRoute("firstAccessStep2/{data}") {}
    object PasswordExpiredRoute : AppRoute("passwordExpired") {}
    object PasswordExpiredEmaillessRoute : AppRoute("passwordExpiredEmailess") {}
    object ForgotPasswordStep1Route : AppRoute("forgotPasswordStep1/{registry}/{brandId}") {}
    object ForgotPasswordStep2Route : AppRoute("forgotPasswordStep2") {}
    object ForgotPasswordStep3Route : AppRoute("forgotPasswordStep3/{code}") {}
}
