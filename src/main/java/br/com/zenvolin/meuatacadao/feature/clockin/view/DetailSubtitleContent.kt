/*
 * Supplies the content that ClockInJustificationDetailSingletons wraps under key 1928256259. It
 * passes the detail-screen subtitle string, AppColors.Background and AppDimens.Sp16 to z2.b,
 * between two d1.a calls that each take a1.i(h.a, AppDimens.Dp16). If the test fails, composer.B()
 * is the only call.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.view

import androidx.compose.foundation.layout.a1
import androidx.compose.foundation.layout.d1
import androidx.compose.foundation.lazy.c
import androidx.compose.material.z2
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import androidx.compose.ui.h
import androidx.compose.ui.res.e
import androidx.compose.ui.text.font.b0
import br.com.zenvolin.meuatacadao.R
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens

object DetailSubtitleContent : (c, l, Int) -> Unit {
    override fun invoke(columnScope: c, composer: l, `$changed`: Int) {
        // Reads as ((`$changed` and 0x51) xor 0x10) != 0. A value of 0 gives 0x10, so the body
        // runs. A value of 0x10 gives 0, so composer.t() decides.
        if (`$changed` and 0x51 xor 0x10 != 0 || !composer.t()) {
            if (n.K()) {
                n.V(
                    1928256259,
                    `$changed`,
                    -1,
                    "br.com.zenvolin.meuatacadao.feature.clockin.view.ComposableSingletons\$ClockInJustificationDetailScreenKt.lambda-1.<anonymous> (ClockInJustificationDetailScreen.kt:224)"
                )
            }
            d1.a(a1.i(h.a, AppDimens.Dp16), composer, 6)

            z2.b(
                e.a(R.string.clockin_justification_detail_screen_subtitle, composer, 6),
                null,
                AppColors.Background,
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

            d1.a(a1.i(h.a, AppDimens.Dp16), composer, 6)

            // Guarded by the same n.K() check as the n.V call above.
            if (n.K()) {
                n.U()
            }
        } else {
            composer.B()
        }
    }
}
