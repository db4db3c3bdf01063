package br.com.zenvolin.meuatacadao.commons.extensions

import android.util.Patterns

/**
 * E-mail check of the profile, forgot-password and personal-data forms.
 */
object EmailValidator {
    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}

fun String.isValidEmail(): Boolean = EmailValidator.isValidEmail(this)
