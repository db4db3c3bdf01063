/*
 * Supplies the label content held in ClockInJustificationSingletons.labelContent. It passes
 * R.string.clockin_justification_label, AppColors.Surface and AppDimens.Sp16 to z2.b, with no
 * calls around it. The body runs when the `$changed` test passes or composer.t() is false;
 * otherwise composer.B() is the only call. The n.V/n.U pair keyed -1448512244 runs only while
 * n.K() returns true.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.view

import androidx.compose.foundation.lazy.c
import androidx.compose.material.z2
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import androidx.compose.ui.res.e
import androidx.compose.ui.text.font.b0
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens

object JustificationLabelContent : (c, l, Int) -> Unit {
    override fun invoke(columnScope: c, composer: l, `$changed`: Int) {
        // This is the same test as in DetailSubtitleContent. For example, a `$changed` of 0x01
        // masks to 0x01, and xor 0x10 gives 0x11, which is nonzero, so the body runs.
        if (`$changed` and 0x51 xor 0x10 != 0 || !composer.t()) {
            if (n.K()) {
                n.V(
                    -1448512244,
                    `$changed`,
                    -1,
                    "br.com.zenvolin.meuatacadao.feature.clockin.view.ComposableSingletons\$ClockInJustificationScreenKt.lambda-1.<anonymous> (ClockInJustificationScreen.kt:82)"
                )
            }

            z2.b(
                e.a(R.string.clockin_justification_label, composer, 6),
                null,
                AppColors.Surface,
                AppDimens.Sp16,
                null,
                b0.b.b(),
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                200064,
                0,
                131026,
            )
            if (n.K()) {
                n.U()
            }
        } else {
            composer.B()
        }
    }
}
