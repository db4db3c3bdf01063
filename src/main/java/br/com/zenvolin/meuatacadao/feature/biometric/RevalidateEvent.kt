/*
 * Intents sent through viewModel.sendIntent; the object events carry no data, while LoadingEvent
 * and PasswordEvent carry a flag or the typed password.
 */
package br.com.zenvolin.meuatacadao.feature.biometric

sealed class RevalidateEvent {
    object AccessGrantedEvent : RevalidateEvent()
    object ErrorDismissedEvent : RevalidateEvent()
    object AttentionDismissedEvent : RevalidateEvent()
    class LoadingEvent(val loading: Boolean) : RevalidateEvent()
    object RevalidatedEvent : RevalidateEvent()
    class PasswordEvent(val password: String) : RevalidateEvent()
}
