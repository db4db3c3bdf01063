/*
 * Four mutable flags, each defaulting to false, so FeatureToggle() starts with every toggle off.
 */
package br.com.zenvolin.meuatacadao.feature.profile.model

data class FeatureToggle(
    var controlAccessCheckpoint: Boolean = false,
    var controlAccessTransportTicket: Boolean = false,
    var controlAccessVacation: Boolean = false,
    var controlHoleriteV2: Boolean = false
)
