/*
 * Immutable UI state read by RevalidateAccessComponent, where isValidPassword being null, true or
 * false each drives different behaviour.
 */
package br.com.zenvolin.meuatacadao.feature.biometric

data class RevalidateAccessState(
    val loading: Boolean = false,
    val hasError: Boolean = false,
    val errorText: Int? = null,
    val isValidPassword: Boolean? = null,
    val grantAccess: Boolean = false,
    val tickingTime: Int = 0,
    val showBiometricPrompt: Boolean = false,
    val isTicking: Boolean = false
)
