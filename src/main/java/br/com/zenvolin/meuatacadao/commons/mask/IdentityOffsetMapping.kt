package br.com.zenvolin.meuatacadao.commons.mask

import androidx.compose.ui.text.input.OffsetMapping

/**
 * Maps every offset in either direction to itself, whatever its value.
 */
class IdentityOffsetMapping : OffsetMapping {
    override fun originalToTransformed(offset: Int): Int = offset

    override fun transformedToOriginal(offset: Int): Int = offset
}
