/*
 * Wraps a no-argument action; invoking the wrapper or calling run executes it.
 */
package br.com.zenvolin.meuatacadao.feature.home.view

class ActionForwarder(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        run()
    }

    fun run() {
        action()
    }
}
