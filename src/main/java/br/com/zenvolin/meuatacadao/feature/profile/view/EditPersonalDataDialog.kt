package br.com.zenvolin.meuatacadao.feature.profile.view

import androidx.compose.runtime.Composable
import br.com.zenvolin.meuatacadao.design.components.dialog.UpdatePersonalDataInputDialog
import br.com.zenvolin.meuatacadao.feature.profile.model.PersonalDataDto

/**
 * Edits the personal e-mail and phone of personalData. The phone is split the same way as after
 * the update prompt: the first two digits are the area code and "55" the country code.
 */
@Composable
fun EditPersonalDataDialog(
    personalData: PersonalDataDto?,
    onSave: (PersonalDataDto) -> Unit,
    onDismiss: () -> Unit
) {
    UpdatePersonalDataInputDialog(
        currentEmail = personalData?.email2.orEmpty(),
        currentPhone = personalData?.let { it.phoneDdd + it.phoneNumber }.orEmpty(),
        onSave = { email, phone ->
            personalData?.let {
                onSave(
                    it.copy(
                        email2 = email,
                        phoneDdd = phone.take(2),
                        phoneDdi = if (phone.isNotEmpty()) "55" else "",
                        phoneNumber = phone.drop(2),
                        updatedEmail = true,
                        updatedPhone = true
                    )
                )
            }
        },
        onRememberMeLater = onDismiss
    )
}
