/*
 * Runs two actions as one callback, first then second; a throw skips the second.
 */
package br.com.zenvolin.meuatacadao.feature.home.view

class ChainedActionRunner(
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
