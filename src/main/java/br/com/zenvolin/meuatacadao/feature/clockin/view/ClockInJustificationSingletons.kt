/*
 * Holds two reassignable function values, each made by passing a fixed int key, false and a
 * content object to c.c and casting the result to its type.
 */
package br.com.zenvolin.meuatacadao.feature.clockin.view

import androidx.compose.foundation.lazy.c
import androidx.compose.runtime.l

/**
 * Instâncias composable das lambdas de conteúdo da tela de justificativa
 */
object ClockInJustificationSingletons {
    /**
     * This key equals the one JustificationLabelContent passes to n.V.
     */
    var labelContent: (c, l, Int) -> Unit = androidx.compose.runtime.internal.c.c(
        -1448512244, false, JustificationLabelContent
    ) as (c, l, Int) -> Unit

    var bottomBarContent: (l, Int) -> Unit = androidx.compose.runtime.internal.c.c(
        15677841, false, JustificationBottomBarContent
    ) as (l, Int) -> Unit
}
