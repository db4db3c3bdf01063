/*
 * Runs first and then second as one callback; an exception from first skips second.
 */
package br.com.zenvolin.meuatacadao.feature.home.view

class SequencedActionRunner(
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
