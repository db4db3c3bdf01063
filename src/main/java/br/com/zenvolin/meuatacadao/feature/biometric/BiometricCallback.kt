/*
 * Turns BiometricPrompt callback events into calls to two lambdas supplied by the caller.
 */
package br.com.zenvolin.meuatacadao.feature.biometric

import androidx.biometric.BiometricPrompt

class BiometricCallback(
    private val onError: (Int) -> Unit,
    private val onSuccess: (BiometricPrompt.AuthenticationResult) -> Unit,
) : BiometricPrompt.AuthenticationCallback() {
    /**
     * Only the error code is passed on; errString is dropped, and failed attempts, left to the
     * base class, call neither lambda.
     */
    override fun onAuthenticationError(
        errorCode: Int,
        errString: CharSequence,
    ) {
        super.onAuthenticationError(errorCode, errString)
        // Se ocorrer erro, executa o lambda
        onError(errorCode)
    }

    override fun onAuthenticationSucceeded(
        result: BiometricPrompt.AuthenticationResult,
    ) {
        super.onAuthenticationSucceeded(result)
        // Se foi bem sucessido, executa o lambda
        onSuccess(result)
    }
}
