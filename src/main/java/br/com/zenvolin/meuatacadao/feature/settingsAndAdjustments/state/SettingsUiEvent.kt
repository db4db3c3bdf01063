/*
 * Lists the settings screen's UI events; only a no-op event exists.
 */
package br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.state

sealed class SettingsUiEvent {
    object SettingsUiEventNone : SettingsUiEvent()
}
