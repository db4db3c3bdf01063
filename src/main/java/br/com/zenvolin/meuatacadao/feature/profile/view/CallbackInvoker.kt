/*
 * Wraps a no-argument callback in an object that forwards every call.
 */
package br.com.zenvolin.meuatacadao.feature.profile.view

private class CallbackInvoker(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = callback()
}
