package br.com.zenvolin.meuatacadao.feature.profile.view

import android.os.Bundle

/**
 * Always returns the bundle given at construction, which may be null.
 */
private class SavedBundleProvider(private val savedBundle: Bundle?) : () -> Bundle? {
    override fun invoke() = savedBundle
}
