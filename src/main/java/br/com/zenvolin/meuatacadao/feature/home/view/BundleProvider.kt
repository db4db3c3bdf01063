/*
 * Function object that returns the same stored Bundle on every call.
 */
package br.com.zenvolin.meuatacadao.feature.home.view

import android.os.Bundle

class BundleProvider(private val bundle: Bundle) : () -> Bundle {
    override fun invoke(): Bundle = bundle
}
