/*
 * Adds other after this modifier only when condition is true; otherwise returns this modifier
 * unchanged.
 */
package br.com.zenvolin.meuatacadao.commons.extensions

import androidx.compose.ui.Modifier

fun Modifier.modifierIf(condition: Boolean, other: Modifier): Modifier =
    if (condition) this.then(other) else this
