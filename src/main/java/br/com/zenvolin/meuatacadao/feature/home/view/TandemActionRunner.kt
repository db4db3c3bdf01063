/*
 * Runs two actions back to back, first then second; a throw from first skips second.
 */
package br.com.zenvolin.meuatacadao.feature.home.view

class TandemActionRunner(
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
