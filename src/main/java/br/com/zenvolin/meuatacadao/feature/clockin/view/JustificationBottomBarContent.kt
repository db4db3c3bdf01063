/*
 * Supplies the bottom-bar content held in ClockInJustificationSingletons. It calls
 * ClockInJustificationListing with sampleItems and EmptyItemClickHandler, and the n.V/n.U pair
 * keyed 15677841 runs only while n.K() is true.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.view

import androidx.compose.runtime.l
import androidx.compose.runtime.n

object JustificationBottomBarContent : (l, Int) -> Unit {
    override fun invoke(composer: l, `$changed`: Int) {
        // Reads as ((`$changed` and 0xb) xor 2) != 0. A value of 2 gives 0, so composer.t()
        // decides. A value of 0 gives 2, so the body runs.
        if (`$changed` and 0xb xor 2 != 0 || !composer.t()) {
            if (n.K()) {
                n.V(
                    15677841,
                    `$changed`,
                    -1,
                    "br.com.zenvolin.meuatacadao.feature.clockin.view.ComposableSingletons\$ClockInJustificationScreenKt.lambda-2.<anonymous> (ClockInJustificationScreen.kt:116)"
                )
            }
            ClockInJustificationListing(
                itemsDtoList = sampleItems,
                onItemSelected = EmptyItemClickHandler,
                composer,
                56,
            )
            if (n.K()) {
                n.U()
            }
        } else {
            composer.B()
        }
    }
}
