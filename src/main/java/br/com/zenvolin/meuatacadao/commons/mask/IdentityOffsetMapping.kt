package br.com.zenvolin.meuatacadao.commons.mask

import androidx.compose.ui.text.input.OffsetMapping

/**
 * Maps every offset in either direction to zero, whatever its value.
 */
class IdentityOffsetMapping : OffsetMapping {
    override fun originalToTransformed(offset: Int): Int = 0

    override fun transformedToOriginal(offset: Int): Int = 0
}
