package br.com.zenvolin.meuatacadao.feature.clockin.state

/**
 * One-off effects are split into navigation and flow groups. Both groups are sealed, so a when
 * over either one can be exhaustive without an else branch.
 */
sealed class ClockInSideEffect {
    sealed class ClockInNavigationEffect : ClockInSideEffect() {
        object ClockInNavigationEffectClose : ClockInNavigationEffect()
        object ClockInNavigationEffectBack : ClockInNavigationEffect()
        data class Navigation(
            val navigation: ClockInMenuStatus?
        ) : ClockInNavigationEffect()
    }

    sealed class ClockInFlowEffect : ClockInSideEffect() {
        object ClockInFlowEffectReset : ClockInFlowEffect()
        object ClockInFlowEffectClose : ClockInFlowEffect()
        object ClockInFlowEffectRetry : ClockInFlowEffect()
    }
}
