/*
 * Wraps one Bundle as a no-argument function that returns that stored Bundle on each call.
 */
package br.com.zenvolin.meuatacadao.feature.vt.view

import android.os.Bundle

class BundleProvider(
    private val bundle: Bundle
) : () -> Bundle {
    override fun invoke() = bundle
}
