/*
 * Pairs two actions into one callback that runs first, then second; a throw skips second.
 */
package br.com.zenvolin.meuatacadao.feature.home.view

class PairedActionRunner(
    private val first: () -> Unit,
    private val second: () -> Unit
) : () -> Unit {
    override fun invoke() {
        runBoth()
    }

    fun runBoth() {
        first()
        second()
    }
}
