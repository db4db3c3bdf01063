/*
 * Pairs drawable and string resource ids with a display color.
 */
package br.com.zenvolin.meuatacadao.feature.vacation.view.my

import androidx.compose.ui.graphics.Color

data class StatusInfo(val resDrawable: Int, val resString: Int, val color: Color)
