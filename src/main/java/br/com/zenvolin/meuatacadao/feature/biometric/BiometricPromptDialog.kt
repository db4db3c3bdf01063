/*
 * Composable that shows the biometric prompt once on entering composition, with labels from string
 * resources and weak biometrics allowed, passing the outcome to the caller's lambdas through
 * BiometricHelper.
 */
package br.com.zenvolin.meuatacadao.feature.biometric

import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import br.com.zenvolin.meuatacadao.R

@Composable
fun BiometricPromptDialog(
    onSuccess: (BiometricPrompt.AuthenticationResult) -> Unit,
    onError: (Int) -> Unit,
) {
    val context = LocalContext.current

    val title = stringResource(R.string.password_dialog_biometric_title)
    val description = stringResource(R.string.password_dialog_biometric_description)
    val negativeButton = stringResource(R.string.password_dialog_cancel_label)

    // Cria as configurações do prompt biométrico
    val promptInfo = BiometricPrompt.PromptInfo.Builder()
        .setTitle(title)
        .setDescription(description)
        .setNegativeButtonText(negativeButton)
        .setAllowedAuthenticators(BIOMETRIC_WEAK)
        .build()

    // This throws if the current context is not a FragmentActivity, since the safe cast yields
    // null and !! rejects it.
    val prompt =
        (context as? FragmentActivity)?.let {
            BiometricHelper.createPrompt(it, onSuccess, onError)
        }!!

    // Lança o prompt quando o componente for renderizado
    LaunchedEffect(Unit) {
        // Keying the effect on Unit runs it once per entry into composition, so recomposition does
        // not show the prompt again.
        prompt.authenticate(promptInfo)
    }
}
