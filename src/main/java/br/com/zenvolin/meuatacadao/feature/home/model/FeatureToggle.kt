/*
 * Home model of feature flags; the fields are var and default to false, so each can be changed
 * after mapping.
 */
package br.com.zenvolin.meuatacadao.feature.home.model

data class FeatureToggle(
    var controlAccessCheckpoint: Boolean = false,
    var controlAccessTransportTicket: Boolean = false,
    var controlAccessVacation: Boolean = false,
    var controlHoleriteV2: Boolean = false,
)
