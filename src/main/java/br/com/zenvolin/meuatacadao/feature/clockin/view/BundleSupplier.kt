package br.com.zenvolin.meuatacadao.feature.clockin.view

import android.os.Bundle

/**
 * Every call returns the one Bundle passed in at construction, so changes are shared.
 */
class BundleSupplier(private val bundle: Bundle) : () -> Bundle {
    override fun invoke(): Bundle = bundle
}
