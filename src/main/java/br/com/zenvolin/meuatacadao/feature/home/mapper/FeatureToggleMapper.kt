/*
 * Turns a feature toggle response into the home model; any flag that arrives null is treated as
 * off, so a missing flag never switches a feature on.
 */
package br.com.zenvolin.meuatacadao.feature.home.mapper

import br.com.zenvolin.meuatacadao.data.remote.response.FeatureToggleResponse
import br.com.zenvolin.meuatacadao.feature.home.model.FeatureToggle

fun FeatureToggleResponse.toFeatureToggle() = FeatureToggle(
    controlAccessCheckpoint = controlAccessCheckpoint ?: false,
    controlAccessTransportTicket = controlAccessTransportTicket ?: false,
    controlAccessVacation = controlAccessVacation ?: false,
    controlHoleriteV2 = controlHoleriteV2 ?: false,
)
