package br.com.zenvolin.meuatacadao.feature.clockin.view

import androidx.compose.foundation.lazy.c
import androidx.compose.runtime.l

/**
 * The key 1928256259 must match the one DetailSubtitleContent passes to n.V, and the property is
 * reassignable.
 */
object ClockInJustificationDetailSingletons {
    // Instância composable do subtítulo da tela de detalhe
    var detailSubtitleContent: (c, l, Int) -> Unit = androidx.compose.runtime.internal.c.c(
        1928256259,
        false,
        DetailSubtitleContent
    ) as (c, l, Int) -> Unit
}
