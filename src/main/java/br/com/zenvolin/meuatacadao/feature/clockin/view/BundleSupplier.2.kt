package br.com.zenvolin.meuatacadao.feature.clockin.view

import android.os.Bundle

class BundleSupplier(
    private val bundle: Bundle,
) : () -> Bundle {
    /**
     * Every call returns the same instance, so changes are shared.
     */
    override fun invoke(): Bundle = bundle
}
