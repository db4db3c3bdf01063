/*
 * Converts the remote feature toggle response into the profile FeatureToggle model, turning each
 * of the four nullable flags into false when it is null, so a missing flag reads as disabled.
 */
package br.com.zenvolin.meuatacadao.feature.profile.mapper

import br.com.zenvolin.meuatacadao.data.remote.response.FeatureToggleResponse
import br.com.zenvolin.meuatacadao.feature.profile.model.FeatureToggle

fun FeatureToggleResponse.toFeatureToggle(): FeatureToggle {
    return FeatureToggle(
        controlAccessCheckpoint = controlAccessCheckpoint ?: false,

        controlAccessTransportTicket = controlAccessTransportTicket ?: false,

        controlAccessVacation = controlAccessVacation ?: false,

        controlHoleriteV2 = controlHoleriteV2 ?: false
    )
}
