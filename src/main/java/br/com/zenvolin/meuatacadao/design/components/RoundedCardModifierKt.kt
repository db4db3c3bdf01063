/*
 * Gives any modifier chain a reusable white card look with rounded corners.
 */
package br.com.zenvolin.meuatacadao.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import br.com.zenvolin.meuatacadao.design.ui.theme.AppColors
import br.com.zenvolin.meuatacadao.design.ui.theme.AppDimens

/**
 * Order matters here: clip comes before background so the white fill gets 8dp rounded corners, and
 * padding comes last so the 16dp inset sits inside the card. then() keeps the caller's own
 * modifiers outermost.
 */
fun Modifier.roundedCardStyle(): Modifier = this.then(
    Modifier
        .clip(RoundedCornerShape(AppDimens.dp8))
        .background(AppColors.white)
        .fillMaxWidth()
        .padding(AppDimens.dp16)
)
