/*
 * Copies the email, phone area code and phone number from the home state's personal data into
 * three caller-owned mutable states whenever that personal data changes.
 */
package br.com.zenvolin.meuatacadao.feature.home.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import br.com.zenvolin.meuatacadao.feature.home.state.HomeUiState

@Composable
internal fun HomeScreenProfileLoader(
    homeState: State<HomeUiState>,
    emailState: MutableState<String>,
    phoneDddState: MutableState<String>,
    phoneNumberState: MutableState<String>,
) {
    // The effect restarts only when personalData changes by equality, so later user edits to the
    // states survive other home-state updates.
    LaunchedEffect(homeState.value.personalData) {
        val personalData = homeState.value.personalData
        // A null personalData or a null field writes an empty string, which clears any earlier
        // value.
        emailState.value = personalData?.email2.orEmpty()
        phoneDddState.value = personalData?.phoneDdd.orEmpty()
        phoneNumberState.value = personalData?.phoneNumber.orEmpty()
    }
}
