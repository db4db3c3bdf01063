/*
 * Wraps a no-argument action so that invoking this object simply runs it.
 */
package br.com.zenvolin.meuatacadao.feature.home.view

class ActionDelegate(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        run()
    }

    fun run() {
        action()
    }
}
