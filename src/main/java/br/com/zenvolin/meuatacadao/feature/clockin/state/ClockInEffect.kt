/*
 * Events for the clock-in screens, split into a dismiss signal and UI events that carry an
 * appointment, justification text, a chosen file or a navigation response.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.state

import br.com.zenvolin.meuatacadao.feature.clockin.mapping.ClockInAppointmentsDto
import java.io.File

sealed class ClockInEffect {
    sealed class DismissEffect : ClockInEffect() {
        object Dismiss : DismissEffect()
    }

    sealed class UiEffect : ClockInEffect() {
        data class AppointmentSelected(val appointment: ClockInAppointmentsDto) : UiEffect()
        data class JustificationEntered(
            val text: String
        ) : UiEffect()
        data class JustificationFileSelected(
            val file: File
        ) : UiEffect()
        /**
         * `navigation` defaults to null, so the event can be built with no response and set later
         * through the var.
         */
        data class NavigationRequested(
            var navigation: ResponseState? = null,
        ) : UiEffect()
    }
}
