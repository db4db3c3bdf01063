/*
 * Composable item body that passes its loading flag, feature toggle, clock-in permission and eight
 * callbacks unchanged to HomeShortcuts. Each invocation either lets the composer skip the whole
 * group or draws HomeShortcuts between optional trace calls. The LazyItemScope argument is never
 * used.
 */
package br.com.zenvolin.meuatacadao.feature.home.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import br.com.zenvolin.meuatacadao.feature.home.model.FeatureToggle

class FeedItemContent(
    private val isLoading: Boolean,
    private val featureToggle: FeatureToggle?,
    private val hasClockInPermission: Boolean,
    private val onVacationClick: () -> Unit,
    private val onPayrollClick: () -> Unit,
    private val onSettingsClick: () -> Unit,
    private val onAnnouncementsClick: () -> Unit,
    private val onClockInRouteSelected: (Boolean) -> Unit,
    private val onVtClick: () -> Unit,
    private val onOpenFeedback: () -> Unit,
    private val onRetryClick: () -> Unit
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Nothing changed and the composer allows skipping this group
        if ((changed and 81) == 16 && composer.skipping) {
            // Reuses the output of the previous composition, so no captured value is read and
            // HomeShortcuts is not called.
            composer.skipToGroupEnd()
        } else {
            // Trace start and trace end are each guarded by isTraceInProgress, so nothing is
            // recorded when tracing is off.
            if (isTraceInProgress()) {
                traceEventStart(
                    1436184653,
                    changed,
                    -1,
                    "br.com.zenvolin.meuatacadao.feature.home.view.HomeContent.<anonymous>.<anonymous>.<anonymous> (HomeScreen.kt:665)"
                )
            }
            // Arguments are passed by position in constructor order. If HomeShortcuts' parameters
            // are reordered, callbacks of the same type would swap without any compile error.
            HomeShortcuts(
                isLoading,
                featureToggle,
                hasClockInPermission,
                onVacationClick,
                onPayrollClick,
                onSettingsClick,
                onAnnouncementsClick,
                onClockInRouteSelected,
                onVtClick,
                onOpenFeedback,
                onRetryClick,
                composer,
                64,
                0,
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
