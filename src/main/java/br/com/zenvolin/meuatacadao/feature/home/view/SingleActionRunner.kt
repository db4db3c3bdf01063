/*
 * Holds one action; invoking this object or calling run executes that action.
 */
package br.com.zenvolin.meuatacadao.feature.home.view

class SingleActionRunner(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        run()
    }

    fun run() {
        action()
    }
}
