/*
 * Draws the profile screen body inside the scaffold's padding, using the current ProfileUiState.
 * On each recomposition it first shows the edit dialog when isEditDataOpen is true and a
 * userProfile is loaded. It then reads the state fields and builds navigation and dialog actions
 * around navController and the three MutableState flags it shares with its creator. Everything is
 * handed positionally to ProfileContent, and the actions drive the dialogs and bottom sheet by
 * toggling those flags.
 */
package br.com.zenvolin.meuatacadao.feature.profile.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

import br.com.zenvolin.meuatacadao.feature.profile.state.ProfileUiState
import br.com.zenvolin.meuatacadao.feature.profile.viewmodel.ProfileViewModel

private class ProfileScreenContent(
    private val isEditDataOpen: MutableState<Boolean>,
    private val profileState: State<ProfileUiState>,
    private val viewModel: ProfileViewModel,
    private val navController: NavHostController,
    private val isBottomSheetOpen: MutableState<Boolean>,
    private val isContactDialogVisible: MutableState<Boolean>
) {
    /**
     * The invoke operator lets an instance be called like a composable lambda that takes
     * PaddingValues.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        Column(Modifier.padding(paddingValues)) {
            if (isEditDataOpen.value) {
                val actualPersonalData = profileState.value.userProfile
                // If the flag is set but no data has loaded yet, nothing is shown. The flag stays
                // true, so the dialog appears once userProfile arrives.
                if (actualPersonalData != null) {
                    // remember keeps one dismiss action across recompositions, whereas the save
                    // handler below is rebuilt each time.
                    val onDismissEdit = remember { HideDialogAction(isEditDataOpen) }
                    val onProfileUpdated = ProfileUpdatedHandler(viewModel, isEditDataOpen)
                    EditPersonalDataDialog(actualPersonalData, onSave = onProfileUpdated, onDismiss = onDismissEdit)
                }
            }
            // Reading profileState.value here makes this composable recompose whenever the state
            // changes.
            val actualPersonalData = profileState.value.userProfile
            val actualUserProfile = profileState.value.user
            val actualMessagePasswordExpire = profileState.value.msgPasswordExpire
            val actualMessagePasswordExpireColor = profileState.value.msgPasswordExpireColor
            val actualLoading = profileState.value.loading
            val actualLoadingBlackout = profileState.value.loadingBlackout
            val actualIsShowFeedback = profileState.value.hideFeedback
            val actualFeatureToggle = profileState.value.featureToggle
            val onNavigateSettings = NavigateSettingsAction(navController)
            val onNavigateSecondary = NavigateSecondaryAction(navController)
            val onNavigateVt = NavigateVtAction(navController)
            val onNavigatePayroll = NavigatePayrollAction(navController)
            val onNavigateByFlag = NavigateByFlagAction(navController)
            val onShowContactActions = remember { OpenDialogAction(isBottomSheetOpen) }
            val onVacationNavigate = NavigateVacationAction(navController)
            val onWorkScaleNavigate = OpenWorkScaleAction(navController)
            val onShowContactDialog = remember { ShowDialogAction(isContactDialogVisible) }
            // The arguments are positional, so their order must match ProfileContent's parameter
            // list.
            ProfileContent(actualPersonalData, actualUserProfile, actualMessagePasswordExpire,
                actualMessagePasswordExpireColor, actualFeatureToggle, actualIsShowFeedback,
                actualLoadingBlackout, actualLoading, onNavigateSettings, onNavigateSecondary,
                onNavigateVt, onNavigatePayroll, onNavigateByFlag, onShowContactActions,
                onVacationNavigate, onWorkScaleNavigate, onShowContactDialog)
        }
    }
}
