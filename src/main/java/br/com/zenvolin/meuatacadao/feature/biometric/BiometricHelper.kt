package br.com.zenvolin.meuatacadao.feature.biometric

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/**
 * Wrapper para a biblioteca Android Biometric. Principalmente encapsula a chamada de construtor de
 * BiometricPrompt para facilitar o uso.
 */
object BiometricHelper {
    /**
     * Cria um objeto BiometricPrompt.
     *
     * @param activity referência para a atividade existente.
     * @param onSuccess lambda que será assincronamente executada caso o prompt gere sucesso.
     * @param onError lambda que será assincronamente executada caso o prompt gere erro.
     * @return Instância configurada de BiometricPrompt.
     */
    fun createPrompt(
        activity: FragmentActivity,
        onSuccess: (BiometricPrompt.AuthenticationResult) -> Unit,
        onError: (Int) -> Unit,
    ): BiometricPrompt {
        // Define em qual executor o prompt será executado
        val executor = ContextCompat.getMainExecutor(activity)
        // Results are delivered on the main executor, so onSuccess and onError run on the main
        // thread.
        val callback =
            BiometricCallback(
                onError = onError,
                onSuccess = onSuccess,
            )
        // The prompt is built with the activity so it can attach to that activity's lifecycle.
        return BiometricPrompt(activity, executor, callback)
    }

    /**
     * Verifica se no dispositivo onde o aplicativo está sendo executado foi validado biometria para
     * uso.
     *
     * @param context contexto para uso
     * @return retorna verdadeiro caso o aparelho tenha biometria validada.
     */
    fun isAvailable(context: Context): Boolean {
        val manager = BiometricManager.from(context)
        // This checks the same BIOMETRIC_WEAK class that the dialog requests, so true means that
        // prompt can run.
        val result = manager.canAuthenticate(BIOMETRIC_WEAK)
        // Any other status, such as no hardware or nothing enrolled, gives false.
        return result == BIOMETRIC_SUCCESS
    }
}
