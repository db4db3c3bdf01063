/*
 * Splits side effects into two sealed groups, navigation and flow. ClockInNavigationEffect.Close
 * and ClockInFlowEffect.Close are different objects, so a match must name the nested type.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.state

sealed class ClockInSideEffect {
    sealed class ClockInNavigationEffect : ClockInSideEffect() {
        object Close : ClockInNavigationEffect()
        object Back : ClockInNavigationEffect()
        data class Navigation(
            val navigation: ClockInMenuStatus?
        ) : ClockInNavigationEffect()
    }

    sealed class ClockInFlowEffect : ClockInSideEffect() {
        object Reset : ClockInFlowEffect()
        object Close : ClockInFlowEffect()
        object Retry : ClockInFlowEffect()
    }
}
