/*
 * Wraps a single action; invoking this object or calling run executes it.
 */
package br.com.zenvolin.meuatacadao.feature.home.view

class ForwardingAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        run()
    }

    fun run() {
        action()
    }
}
