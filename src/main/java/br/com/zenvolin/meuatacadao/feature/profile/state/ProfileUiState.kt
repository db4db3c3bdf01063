/*
 * Holds the profile screen state as a data class with a default for every field, so
 * ProfileUiState() is a usable starting state and updates can go through copy.
 */
package br.com.zenvolin.meuatacadao.feature.profile.state

import androidx.compose.ui.graphics.Color
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.feature.profile.model.FeatureToggle
import br.com.zenvolin.meuatacadao.feature.profile.model.PersonalDataDto
import br.com.zenvolin.meuatacadao.feature.profile.model.UserProfile

/**
 * Fields declared var can also be changed in place on an existing instance, while the val fields
 * change only by building a new copy.
 */
data class ProfileUiState(
    val loading: Boolean = false,
    val loadingBlackout: Boolean = false,
    val error: Int? = null,
    var userProfile: PersonalDataDto? = null,
    var featureToggle: FeatureToggle = FeatureToggle(),
    var user: UserProfile = UserProfile(),
    var msgPasswordExpire: String = "",
    var msgPasswordExpireColor: Color = AppColors.background,
    var hideFeedback: Boolean = true,
    val needUpdatePersonalData: Boolean = false,
    val personalDataUpdated: Boolean = false,
)
