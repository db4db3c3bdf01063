/*
 * Wraps a fixed Bundle as a function that returns that same Bundle on every call.
 */
package br.com.zenvolin.meuatacadao.feature.settingsAndAdjustments.view

import android.os.Bundle

class BundleProvider(
    private val bundle: Bundle
) : () -> Bundle {
    override fun invoke(): Bundle = bundle
}
