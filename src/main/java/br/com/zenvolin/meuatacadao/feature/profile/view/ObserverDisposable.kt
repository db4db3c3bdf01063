/*
 * Removes the observer from the owner's lifecycle when the DisposableEffect that returned this
 * object is disposed, which ends the lifecycle callbacks.
 */
package br.com.zenvolin.meuatacadao.feature.profile.view

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

private class ObserverDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleObserver
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
