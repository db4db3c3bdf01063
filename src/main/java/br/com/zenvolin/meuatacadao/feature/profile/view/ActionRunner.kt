/*
 * Wraps a stored lambda as a no-argument function that simply calls it when invoked.
 */
package br.com.zenvolin.meuatacadao.feature.profile.view

private class ActionRunner(
    private val action: () -> Unit
) : () -> Unit {

    fun runAction() {
        action()
    }

    override fun invoke() {
        runAction()
    }
}
